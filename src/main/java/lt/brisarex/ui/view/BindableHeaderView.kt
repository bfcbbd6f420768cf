/*
 * Heading for a bindable list, filled through chainable setters rather than bind. It shows a large
 * bold title marked as an accessibility heading, and a description that appears only when it is
 * not blank.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.ViewCompat
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface

/**
 * A list's heading with an optional description under it.
 */
class BindableHeaderView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BindableView<T>(context, attrs, defStyleAttr, defStyleRes) {
    private val title = TextView(context).apply { textSize = 24f }
    private val description = TextView(context)

    init {
        // Edit mode is skipped so that a layout preview never touches the Koin-injected
        // typefaceResolver.
        if (!isInEditMode) {
            title.setTypeface(typefaceResolver, Typeface.BOLD)
            description.setTypeface(typefaceResolver)
        }
        ViewCompat.setAccessibilityHeading(title, true)
        addView(title)
        addView(description)
        // The description stays hidden until setDescription supplies text.
        description.setIsVisible(false)
    }

    fun setTitle(title: String?): BindableHeaderView<T> {
        this.title.text = title
        return this
    }

    fun setDescription(description: String): BindableHeaderView<T> {
        this.description.text = description
        // A blank value such as "  " is stored but keeps the description hidden.
        this.description.setIsVisible(description.isNotBlank())
        return this
    }
}
