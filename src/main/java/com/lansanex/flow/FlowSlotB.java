/*
 * Declares an empty final class with no fields or methods.
 */
package com.lansanex.flow;

public final class FlowSlotB {
}
