package lt.brisarex.ui.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * The row shown in place of an empty list.
 */
class EmptyListView<T>(context: Context) : BindableView<T>(context) {
    private val title = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 48, 0, 48)
    }

    init {
        addView(title)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }
}
