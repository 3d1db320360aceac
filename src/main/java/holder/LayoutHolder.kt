/*
 * Constructs a BaseView over root with the given layout id and keeps no reference to it.
 */
package holder

import android.content.Context
import android.view.ViewGroup
import com.lib.view.views.BaseView

/** Base of a Kotlin screen part: the layout is laid into root as com.lib.view.views.BaseView does. */
open class LayoutHolder(context: Context, root: ViewGroup, layout: Int) {
    init {
        BaseView(context, root, layout)
    }
}
