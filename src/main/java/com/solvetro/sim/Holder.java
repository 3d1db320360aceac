/*
 * Declares an empty final class in the simulation package.
 */
package com.solvetro.sim;

public final class Holder {}
