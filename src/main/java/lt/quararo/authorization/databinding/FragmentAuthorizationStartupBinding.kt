/*
 * View binding for the startup layout: four buttons (startupLogin, startupAnonymous,
 * startupRegister, startupOnboard) and the tvVersion text, each found once at construction. Unlike
 * the other authorization bindings here, it resolves ids through lt.quararo.authorization.R.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import lt.quararo.authorization.R

class FragmentAuthorizationStartupBinding private constructor(private val root: View) : ViewBinding {
    val startupLogin: Button = root.findViewById(R.id.startupLogin)
    val startupAnonymous: Button = root.findViewById(R.id.startupAnonymous)
    val startupRegister: Button = root.findViewById(R.id.startupRegister)
    val startupOnboard: Button = root.findViewById(R.id.startupOnboard)
    val tvVersion: TextView = root.findViewById(R.id.tvVersion)

    override fun getRoot() = root

    companion object {
        /**
         * The parent only supplies layout params, and the view is added to it by hand when
         * requested.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_authorization_startup, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentAuthorizationStartupBinding(view)
    }
}
