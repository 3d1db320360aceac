/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.lansanex.flow;

public final class UnusedPlaceholderC {
}
