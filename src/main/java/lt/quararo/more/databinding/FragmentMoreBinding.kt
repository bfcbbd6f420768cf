/*
 * Gives typed access to the More screen's version text and its terms and privacy buttons, each
 * looked up once when the binding is built.
 */
package lt.quararo.more.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentMoreBinding private constructor(private val root: View) : ViewBinding {
    val textViewVersion: TextView = root.findViewById(R.id.textViewVersion)
    val buttonTerms: Button = root.findViewById(R.id.buttonTerms)
    val buttonPrivacy: Button = root.findViewById(R.id.buttonPrivacy)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_more, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The view must hold all three ids, since each is stored in a non-null property.
         */
        fun bind(view: View) = FragmentMoreBinding(view)
    }
}
