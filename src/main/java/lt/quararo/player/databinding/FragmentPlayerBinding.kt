/*
 * Gives typed access to the player screen's toolbar, title, position text and its play/pause and
 * close buttons, looked up once when the binding is built.
 */
package lt.quararo.player.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import lt.brisarex.ui.view.ToolbarView
import androidx.viewbinding.ViewBinding
import lt.quararo.player.R

class FragmentPlayerBinding private constructor(private val root: View) : ViewBinding {
    val toolbarView: ToolbarView = root.findViewById(R.id.toolbarView)
    val title: TextView = root.findViewById(R.id.title)
    val position: TextView = root.findViewById(R.id.position)
    val buttonPlayPause: Button = root.findViewById(R.id.buttonPlayPause)
    val buttonClose: Button = root.findViewById(R.id.buttonClose)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_player, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Every id above must be present in the view, since each property is non-null.
         */
        fun bind(view: View) = FragmentPlayerBinding(view)
    }
}
