/*
 * Binding for view_toggle_button's title, count and icon. bind wraps any view, and a view missing
 * one of these ids throws when wrapped.
 */
package lt.brisarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.brisarex.R

class ViewToggleButtonBinding private constructor(private val root: View) : ViewBinding {
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvCount: TextView = root.findViewById(R.id.tvCount)
    val icon: ImageView = root.findViewById(R.id.icon)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates unattached, then adds the view to the parent only when asked and the parent is
         * not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.view_toggle_button, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = ViewToggleButtonBinding(view)
    }
}
