/*
 * Declares an empty final class with no fields or methods.
 */
package com.lansanex.dot;

public final class DotHelper2 {
}
