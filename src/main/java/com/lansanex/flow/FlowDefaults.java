/*
 * Empty final class: it declares no fields, methods or constructors.
 */
package com.lansanex.flow;

public final class FlowDefaults {
}
