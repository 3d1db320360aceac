/*
 * Declares an empty final class; it holds no declared fields, methods or state.
 */
package com.lansanex.ein;

public final class Layouts {
}
