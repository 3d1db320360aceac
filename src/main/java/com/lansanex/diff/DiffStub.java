/*
 * Empty final class with no members, so it has only the implicit default constructor.
 */
package com.lansanex.diff;

public final class DiffStub {
}
