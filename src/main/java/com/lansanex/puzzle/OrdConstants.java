/*
 * Declares a final class with no members.
 */
package com.lansanex.puzzle;

public final class OrdConstants
{
}
