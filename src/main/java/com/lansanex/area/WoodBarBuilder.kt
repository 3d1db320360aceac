/*
 * Holds a wooden bar's context, index and view, plus an optional title callback wrapped as a
 * TitleProvider. It shows a standalone wooden dialog through DialogBuilder. The setters return the
 * builder so calls can be chained.
 */
package com.lansanex.area

import android.content.Context
import com.lib.dit.DialogBuilder
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R

class WoodBarBuilder(var context: Context, var index: Int, var woodView: ViewHelper.ViewBuilder) {
    var titleProvider: TitleProvider? = null

    interface TitleProvider {
        fun titleFor(index: Int): String
    }

    class TitleProviderAdapter(private val callback: (Int) -> String) : TitleProvider {
        override fun titleFor(index: Int): String = callback(index)
    }

    /**
     * Replaces any earlier provider. The callback receives an index and returns the title text.
     */
    fun setTitleCallback(callback: (Int) -> String): WoodBarBuilder {
        titleProvider = TitleProviderAdapter(callback)
        return this
    }

    fun addEntry(key: String, title: String): WoodBarBuilder {
        return this
    }

    /**
     * Shows a one-off wooden dialog at scale 2.0. subtitle may be null and is passed through unchanged.
     */
    fun showTitle(title: String, subtitle: String?) {
        DialogBuilder.create(context)
            .setScale(2.0)
            .setTitle(title, subtitle)
            .setBackground(R.drawable.moregame_wood_big)
            .show()
    }
}
