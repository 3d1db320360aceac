/*
 * An empty final class holding no fields, methods or declared constructors.
 */
package com.lansanex.ten;

public final class ReservedO {
}
