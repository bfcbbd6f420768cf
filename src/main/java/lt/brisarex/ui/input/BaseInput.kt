package lt.brisarex.ui.input

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import lt.brisarex.R
import lt.brisarex.extension.isVisible
import lt.brisarex.extension.setIsVisible

/**
 * A form field: its own views on top, its error message under them.
 */
open class BaseInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var errorView: TextView? = null
    private var labelView: TextView? = null
    private var labelText: String? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Adds the label on top, read from the TextInput attributes.
     */
    protected fun addLabel(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TextInput).run {
            labelText = getString(R.styleable.TextInput_label)
            recycle()
        }
        labelView = TextView(context).also {
            it.text = labelText
            addView(it)
        }
    }

    /**
     * A required field's label ends with " *".
     */
    protected fun markRequired(isRequired: Boolean) {
        labelView?.text = labelText.orEmpty() + if (isRequired) " *" else ""
    }

    fun getError(): CharSequence? = errorView?.takeIf { it.isVisible() }?.text

    /**
     * Shows the message under the field; null clears it.
     */
    fun setError(error: String?) {
        val view = errorView ?: TextView(context).also {
            it.setTextColor(context.getColor(R.color.error))
            addView(it)
            errorView = it
        }
        view.text = error
        view.setIsVisible(error != null)
    }
}
