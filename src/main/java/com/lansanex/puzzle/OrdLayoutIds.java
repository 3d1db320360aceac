/*
 * Declares an empty final class, holding no fields or methods.
 */
package com.lansanex.puzzle;

public final class OrdLayoutIds
{
}
