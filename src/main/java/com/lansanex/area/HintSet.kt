/*
 * Groups per-game hint counters that persist in a CountStore and share one display view. Each
 * HintItem keys its count by project plus name. The five items pass the same name, limit and icon,
 * so they stay apart only through their project strings. Counts are read on every getLabel call,
 * changed by decrement and increment, and shown through updateLabel. displayHint opens the item
 * shop and refreshes the label when it returns.
 */
package com.lansanex.area

import android.content.Context
import com.kib.util.ToastHelper
import com.lib.media.CountStore
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R
import com.lansanex.diff.DiffGame
import com.lansanex.flow.FlowGame
import com.lansanex.jig.JigGame
import com.lansanex.puzzle.OrdGame
import com.lansanex.ten.KeyNamer

class HintSet(var context: Context, var groView: ViewHelper.ViewBuilder) {
    // 排序
    val orderHint = HintItem(context, OrdGame(context).project(), context.getString(R.string.en10), 3, 400, R.drawable.dia_hint, groView)
    // 差異
    val diffHint = HintItem(context, DiffGame(context).project(), context.getString(R.string.en10), 3, 400, R.drawable.dia_hint, groView)
    // 拼圖
    val jigHint = HintItem(context, JigGame(context).project(), context.getString(R.string.en10), 3, 400, R.drawable.dia_hint, groView)
    val tenHint = HintItem(context, KeyNamer(context).project(), context.getString(R.string.en10), 3, 400, R.drawable.dia_hint, groView)
    // 流程
    val flowHint = HintItem(context, FlowGame(context).project(), context.getString(R.string.en10), 3, 400, R.drawable.dia_hint, groView)

    class HintItem(
        var context: Context,
        var project: String,
        var name: String,
        var limit: Int,
        var width: Int,
        var iconRes: Int,
        var view: ViewHelper.ViewBuilder
    ) {
        var storage: CountStore.Store
        var showListener: ShowListener? = null
        var backListener: BackListener? = null

        interface ShowListener {
            fun fire()
        }

        interface BackListener {
            fun fire()
        }

        class ShowListenerAdapter(private val callback: () -> Unit) : ShowListener {
            override fun fire() = callback()
        }

        class BackListenerAdapter(private val callback: () -> Unit) : BackListener {
            override fun fire() = callback()
        }

        init {
            storage = CountStore.with(context)
        }

        // Stores the callback and also registers it on the shared view, so showing the view calls
        // it directly.
        fun onShow(backFun: () -> Unit): HintItem {
            showListener = ShowListenerAdapter(backFun)
            view.onShow { backFun() }
            return this
        }

        //== HINT ==//

        fun getCount(): Int = storage.getCount(project + name, limit)

        // Reads the stored count twice. With 2 the label is "x2", and with 0 or less it is "+".
        fun getLabel(): String = if (getCount() > 0) "x" + getCount() else "+"

        //== ACTION ==//
        fun displayHint(backFun: () -> Unit) {
            backListener = BackListenerAdapter(backFun)
            // The caller's callback fires before the label refresh, so any count change it makes
            // shows in the label.
            ItemShopDialog(context, project)
                .setBackFun { backListener?.fire(); updateLabel() }
                .selectKItem(this)
        }

        fun updateLabel(): HintItem {
            view.setValue(getLabel())
            return this
        }

        fun decrement(): HintItem {
            saveCount(getCount() - 1)
            return this
        }

        fun increment(): HintItem {
            // Adds one full batch of limit on top of what is left: with limit 3 and 2 stored, the
            // new count is 5.
            saveCount(limit + getCount())
            return this
        }

        fun saveCount(count: Int) {
            storage.setCount(project + name, count)
        }

        fun showMessage() {
            ToastHelper(context).show(context.getString(R.string.en37))
        }
    }
}
