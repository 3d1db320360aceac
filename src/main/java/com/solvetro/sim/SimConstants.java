/*
 * Declares a final class with no members in the sim package.
 */
package com.solvetro.sim;

public final class SimConstants {
	
}
