/*
 * Declares an empty final class with no members.
 */
package com.solvetro.sim;

public final class SimulationUtils {
}
