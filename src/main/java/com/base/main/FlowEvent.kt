/*
 * Wraps a non-null FlowStep fixed at construction; step() returns it unchanged.
 */
package com.base.main

// A step of the hub's life handed to its panels by the host Activity
class FlowEvent(private val step: FlowStep) {
    fun step(): FlowStep = step
}
