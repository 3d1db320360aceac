/*
 * Builds the id once per instance from the package name, a hyphen and a random UUID.
 */
package com.base.main

import android.content.Context
import java.util.UUID

// Names one run of a page: its records, dialogs and logs are kept under this id
class TransitionRunner(pCon: Context) {
    private val id = pCon.packageName + "-" + UUID.randomUUID()

    fun getId(): String = id
}
