/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package com.lansanex.ten;

public final class EmptyHolder {
}
