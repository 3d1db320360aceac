/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.lansanex.area;

public final class AreaReservedFive {
}
