/*
 * Declares an empty final class in the jig package with no members.
 */
package com.lansanex.jig;

public final class JigConstants {
}
