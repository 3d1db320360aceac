/*
 * Declares a final class that has no fields, methods or constructors.
 */
package com.lansanex.diff;

public final class DiffConstants {}
