/*
 * Serializable root for rows, with a fixed serialVersionUID for serialized forms.
 */
package com.lib.fram.database;

import java.io.Serializable;

/** Base type of every row the database framework hands out. */
public abstract class DbEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
