/*
 * Declares an empty final class with no members.
 */
package com.lansanex.flow;

public final class FlowUtilOne {
}
