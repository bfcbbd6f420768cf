/*
 * Finds the first shown view with an error by a depth-first walk from the fragment's root, earlier
 * children first. hasErrors and the focus step both act on that same view.
 */
package lt.brisarex.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import lt.brisarex.ui.input.BaseInput

/**
 * A screen of inputs and switches, each reporting its error through setError.
 */
open class FormFragment(layout: Int) : Fragment(layout) {

    fun hasErrors() = firstInvalidView() != null

    fun focusOnFirstInvalidInput() {
        firstInvalidView()?.requestFocus()
    }

    private fun firstInvalidView(view: View? = this.view): View? = when {
        // A hidden view or subtree is skipped, so errors on inputs that are off screen do not
        // block the form.
        view == null || !view.isShown -> null
        view is BaseInput -> view.takeIf { it.getError() != null }
        view is TextView -> view.takeIf { it.error != null }
        view is ViewGroup -> view.children.firstNotNullOfOrNull { firstInvalidView(it) }
        else -> null
    }
}
