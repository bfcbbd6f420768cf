/*
 * View binding for the authorization provider layout, exposing its single loginWithViisp button.
 * The lookup runs once when the binding is built and fails if the id is missing.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentAuthorizationProviderBinding private constructor(private val root: View) : ViewBinding {
    val loginWithViisp: Button = root.findViewById(R.id.loginWithViisp)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_authorization_provider, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentAuthorizationProviderBinding(view)
    }
}
