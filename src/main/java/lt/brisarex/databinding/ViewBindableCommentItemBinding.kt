/*
 * Binding for a comment row: the date, text, author and publication views, found by id once when
 * bind wraps the view.
 */
package lt.brisarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.brisarex.R

class ViewBindableCommentItemBinding private constructor(private val root: View) : ViewBinding {
    val tvDate: TextView = root.findViewById(R.id.tvDate)
    val tvComment: TextView = root.findViewById(R.id.tvComment)
    val tvAuthor: TextView = root.findViewById(R.id.tvAuthor)
    val tvPublication: TextView = root.findViewById(R.id.tvPublication)

    override fun getRoot() = root

    companion object {
        /**
         * The parent supplies layout params during inflation; the view joins it only through the
         * explicit addView when requested.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.view_bindable_comment_item, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = ViewBindableCommentItemBinding(view)
    }
}
