/*
 * Declares an empty final class in this package, with no members.
 */
package com.lansanex.ten;

public final class TenPlaceholder {
}
