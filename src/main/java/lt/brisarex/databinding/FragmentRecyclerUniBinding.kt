/*
 * View binding for fragment_recycler_uni. bind looks up the toolbar, refresh layout and list by id
 * once. A layout lacking one of these ids throws when the binding is made.
 */
package lt.brisarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.brisarex.ui.view.SwipeToRefreshLayout
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.brisarex.R

class FragmentRecyclerUniBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val swipeToRefreshLayout: SwipeToRefreshLayout = root.findViewById(R.id.swipeToRefreshLayout)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates with the parent only for layout params, then adds the view itself when asked; a
         * null parent skips the add.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_recycler_uni, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentRecyclerUniBinding(view)
    }
}
