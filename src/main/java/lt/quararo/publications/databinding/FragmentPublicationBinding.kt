/*
 * Gives typed access to the publication screen's views: toolbar, title, authors, format, duration,
 * play button, comments toggle and the layout the comment views are added to. Each is looked up
 * once when the binding is built from a root view.
 */
package lt.quararo.publications.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lt.brisarex.ui.view.ToggleButton
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.quararo.publications.R

class FragmentPublicationBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val title: TextView = root.findViewById(R.id.title)
    val authors: TextView = root.findViewById(R.id.authors)
    val format: TextView = root.findViewById(R.id.format)
    val duration: TextView = root.findViewById(R.id.duration)
    val buttonPlay: Button = root.findViewById(R.id.buttonPlay)
    val toggleComments: ToggleButton = root.findViewById(R.id.toggleComments)
    val comments: LinearLayout = root.findViewById(R.id.comments)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_publication, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The view must contain every id above; each lookup is stored in a non-null property.
         */
        fun bind(view: View) = FragmentPublicationBinding(view)
    }
}
