/*
 * Holds no members and is final, so it cannot be extended.
 */
package com.lansanex.ein;

public final class EinConstants {
}
