/*
 * View binding for the Viisp authorization screen: a toolbarView, the webViewViisp web view and a
 * circular progress indicator. Each view is found once when the binding is built.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.progressindicator.CircularProgressIndicator
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class ActivityViispAuthorizationBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val webViewViisp: WebView = root.findViewById(R.id.webViewViisp)
    val circularProgressIndicator: CircularProgressIndicator = root.findViewById(R.id.circularProgressIndicator)

    override fun getRoot() = root

    companion object {
        /**
         * parent and attachToParent default to null and false, so an activity can inflate this
         * layout with only an inflater.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_viisp_authorization, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = ActivityViispAuthorizationBinding(view)
    }
}
