/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.lansanex.puzzle;

public final class OrdMarker {
}
