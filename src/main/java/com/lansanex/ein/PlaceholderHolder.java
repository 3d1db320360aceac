/*
 * Declares an empty final class with no fields or methods.
 */
package com.lansanex.ein;

public final class PlaceholderHolder {}
