/*
 * View binding for the bottom navigation layout, holding its minimized player, bottom navigation
 * bar and fragment container. Each view is looked up once when the binding is built, and a missing
 * id makes that fail.
 */
package lt.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import lt.brisarex.ui.view.PlayerMinimizedView
import androidx.viewbinding.ViewBinding
import lt.R

class FragmentBottomNavigationBinding private constructor(private val root: View) : ViewBinding {
    val playerMinimized: PlayerMinimizedView = root.findViewById(R.id.playerMinimized)
    val bottomNavigationView: BottomNavigationView = root.findViewById(R.id.bottomNavigationView)
    val fragmentContainerView: FragmentContainerView = root.findViewById(R.id.fragmentContainerView)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates without attaching, so the parent only supplies layout params, then adds the
         * view only when attachToParent is set and a parent exists.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_bottom_navigation, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentBottomNavigationBinding(view)
    }
}
