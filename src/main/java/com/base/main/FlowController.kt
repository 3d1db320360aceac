/*
 * Holds one nullable step, fixed at construction, and returns it unchanged.
 */
package com.base.main

// The host's current step, read by the top bar when it is bound
class FlowController(private val state: FlowStep?) {
    fun state(): FlowStep? = state
}
