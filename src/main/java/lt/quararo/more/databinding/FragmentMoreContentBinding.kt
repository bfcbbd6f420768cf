/*
 * Gives typed access to the content screen's toolbar, title and body, looked up once when the
 * binding is built from a root view.
 */
package lt.quararo.more.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentMoreContentBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val title: TextView = root.findViewById(R.id.title)
    val body: TextView = root.findViewById(R.id.body)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_more_content, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Fails at construction if the view lacks any of the three ids.
         */
        fun bind(view: View) = FragmentMoreContentBinding(view)
    }
}
