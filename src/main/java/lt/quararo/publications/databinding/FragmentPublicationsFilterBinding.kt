/*
 * Gives typed access to the filter screen's toolbar, format and language selects and apply button,
 * looked up once when the binding is built.
 */
package lt.quararo.publications.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.quararo.publications.R

class FragmentPublicationsFilterBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val selectFormat: SelectInput = root.findViewById(R.id.selectFormat)
    val selectLanguage: SelectInput = root.findViewById(R.id.selectLanguage)
    val buttonApply: Button = root.findViewById(R.id.buttonApply)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_publications_filter, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Fails at construction if the view lacks any of these ids.
         */
        fun bind(view: View) = FragmentPublicationsFilterBinding(view)
    }
}
