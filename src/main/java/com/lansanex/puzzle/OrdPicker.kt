/*
 * Loads a stored choice for a project and key through ChoiceLoader, turns its value into the Int
 * selected, formats it with the callback given to setCallback and shows the text in a dialog built
 * by DialogBuilder.
 */
package com.lansanex.puzzle

import android.content.Context
import com.lib.dit.DialogBuilder
import com.mcu.game.einstein.free.R
import com.lansanex.air.ChoiceLoader

class OrdPicker(pCon: Context, project: String) {

    var context: Context
    var project: String
    var selected = 0; var limit = 0;
    /**
     * True for 0 or anything above limit: with limit 5, selected 6 is out of range and 3 is not.
     */
    fun isOutOfRange() = (selected == 0).or(selected > limit)
    var formatter: Formatter? = null

    init {
        context = pCon
        this.project = project
    }

    /**
     * Call before loadAndShow; without a formatter the dialog gets a null display.
     */
    fun setCallback(callback: (Int) -> String): OrdPicker {
        formatter = OrdPickerCallback(callback)
        return this
    }

    /**
     * Returns this at once; selected and the dialog are set inside the loader's callback, with
     * selected 0 when no item is found.
     */
    fun loadAndShow(key: String, title: String): OrdPicker = this.apply {
        ChoiceLoader.from(context).load(project, key) { hasItem, item, items ->
            val display: String?
            if (hasItem && item != null) {
                selected = item.value.toInt()
                display = formatter?.format(selected)
            } else {
                selected = 0
                display = formatter?.format(selected)
            }
            showDialog(title, display)
        }
    }

    fun showDialog(title: String, display: String?) {
        DialogBuilder.create(context).setScale(2.0).setContent(title, display).setBackground(R.drawable.moregame_wood_big).show()
    }

    class OrdPickerCallback internal constructor(private val callback: (Int) -> String) : Formatter { override fun format(value: Int) = callback(value)  }

    interface Formatter { fun format(value: Int): String }
}
