/*
 * Binding for the search header: the query field, the action, clear and voice buttons and a
 * BindableHeaderView of any model type. All are looked up once when the binding is created.
 */
package lt.brisarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import lt.brisarex.ui.view.BindableHeaderView
import androidx.viewbinding.ViewBinding
import lt.brisarex.R

class ViewBindableSearchHeaderBinding private constructor(private val root: View) : ViewBinding {
    val query: EditText = root.findViewById(R.id.query)
    val buttonAction: Button = root.findViewById(R.id.buttonAction)
    val buttonClear: Button = root.findViewById(R.id.buttonClear)
    val buttonVoice: Button = root.findViewById(R.id.buttonVoice)
    val headerView: BindableHeaderView<*> = root.findViewById(R.id.headerView)

    override fun getRoot() = root

    companion object {
        /**
         * Inflation uses the parent only for layout params; adding happens afterwards, when
         * attachToParent is true and the parent exists.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.view_bindable_search_header, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = ViewBindableSearchHeaderBinding(view)
    }
}
