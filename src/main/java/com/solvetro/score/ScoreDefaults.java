/*
 * Declares an empty final class with no members.
 */
package com.solvetro.score;

public final class ScoreDefaults
{
}
