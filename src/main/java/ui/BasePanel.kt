/*
 * Keeps the BaseView built from layout, its context and its root, so subclasses can find child
 * views by id through that BaseView or by resource name through ViewHelper on the same root.
 */
package ui

import android.content.Context
import android.view.ViewGroup
import com.lib.view.views.BaseView
import com.lib.with.vtil.ViewHelper

/** Base of the hub panels: the layout is laid into root as com.lib.view.views.BaseView does. */
open class BasePanel(private val panelContext: Context, private val panelRoot: ViewGroup, layout: Int) {
    private val part = BaseView(panelContext, panelRoot, layout)

    fun context(): Context = panelContext

    fun root(): ViewGroup = panelRoot

    fun viewById(id: Int): ViewHelper.ViewBuilder = part.find(id)

    fun viewByName(name: String): ViewHelper.ViewBuilder = ViewHelper.find(panelContext, panelRoot, name)
}
