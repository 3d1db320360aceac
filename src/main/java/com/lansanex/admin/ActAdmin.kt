/*
 * Shows a single full-screen text view whose text is a string resource; the screen has no other
 * views or input.
 */
package com.lansanex.admin

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.mcu.game.einstein.free.R

// The admin screen opened by a long press on the hub's admin button
class ActAdmin : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = getString(R.string.en12) })
    }
}
