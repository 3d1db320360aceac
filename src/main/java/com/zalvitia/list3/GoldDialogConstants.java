/*
 * Declares an empty final class that has no members or behavior.
 */
package com.zalvitia.list3;

public final class GoldDialogConstants {
}
