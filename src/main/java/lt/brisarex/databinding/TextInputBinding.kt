/*
 * Binding for the text_input layout's label and required icon. Lookups happen once at
 * construction, so a view without either id throws there.
 */
package lt.brisarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.brisarex.R

class TextInputBinding private constructor(private val root: View) : ViewBinding {
    val tvInputLabel: TextView = root.findViewById(R.id.tvInputLabel)
    val requiredIcon: ImageView = root.findViewById(R.id.requiredIcon)

    override fun getRoot() = root

    companion object {
        /**
         * Takes layout params from the parent but adds the view only when attachToParent is set.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.text_input, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = TextInputBinding(view)
    }
}
