/*
 * Declares a final class with an empty body and nothing to call.
 */
package com.lansanex.ten;

public final class ReservedO2 {
}
