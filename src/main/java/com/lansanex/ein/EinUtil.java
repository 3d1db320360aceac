package com.lansanex.ein;

/**
 * Final and empty; it declares no fields or methods.
 */
public final class EinUtil {
}
