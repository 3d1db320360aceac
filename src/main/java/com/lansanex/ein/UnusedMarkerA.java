/*
 * Declares a final class with no fields or methods of its own.
 */
package com.lansanex.ein;

public final class UnusedMarkerA {
}
