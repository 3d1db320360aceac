/*
 * Empty final class; it declares no members and carries no behaviour.
 */
package com.lansanex.ten;

public final class ReservedQ {
}
