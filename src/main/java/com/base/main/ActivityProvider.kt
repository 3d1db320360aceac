/*
 * Casts the stored context to Activity on every call; a context that is not an Activity throws
 * ClassCastException.
 */
package com.base.main

import android.app.Activity
import android.content.Context

// Hands on the Activity behind a panel's context
class ActivityProvider(private val pCon: Context) {
    fun activity(): Activity = pCon as Activity
}
