/*
 * Top bar with a back button on the left and a search button pushed to the right by a weighted
 * spacer. Both buttons start hidden.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import lt.brisarex.R
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.visible

/**
 * The bar above a screen: back on the left, search on the right, each shown once it is used.
 */
class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val back = Button(context).apply { setText(R.string.toolbar_back) }
    private val search = Button(context).apply { setText(R.string.toolbar_search) }

    init {
        addView(back)
        // Zero width with weight 1 makes the spacer take all the free space.
        addView(android.view.View(context), LayoutParams(0, 0, 1f))
        addView(search)
        back.setIsVisible(false)
        search.setIsVisible(false)
    }

    fun onTouchBackCallback(callback: () -> Unit) {
        back.setOnClickListener { callback() }
        // Registering the back callback also makes the back button visible.
        back.visible()
    }

    fun onTouchSearchCallback(callback: () -> Unit) {
        // Setting this callback does not show search; only setIsSearchVisible does.
        search.setOnClickListener { callback() }
    }

    fun setIsSearchVisible(isVisible: Boolean) = search.setIsVisible(isVisible)
}
