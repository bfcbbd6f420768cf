/*
 * Gives typed access to the registration provider screen's label and its two buttons, one for
 * credentials and one for VIISP, each looked up once when the binding is built.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentRegisterProviderBinding private constructor(private val root: View) : ViewBinding {
    val authorizationLabel: TextView = root.findViewById(R.id.authorizationLabel)
    val registerCredentials: Button = root.findViewById(R.id.registerCredentials)
    val registerViisp: Button = root.findViewById(R.id.registerViisp)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_register_provider, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Fails at construction if any of the three ids is missing from the view.
         */
        fun bind(view: View) = FragmentRegisterProviderBinding(view)
    }
}
