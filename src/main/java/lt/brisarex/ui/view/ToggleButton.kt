/*
 * A full-width row view with a title, an optional count and an icon; it reads its title, count
 * description pattern and icon from XML attributes. Tapping it only calls onToggle and does not
 * change expanded, so the owner must call setIsExpanded to flip the state. Setting expanded turns
 * the icon 180 degrees and rebuilds the row's content description from the expand or collapse
 * string plus the title text. setIsExpanded can first announce the new state to accessibility
 * services.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import lt.brisarex.R
import lt.brisarex.databinding.ViewToggleButtonBinding
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import lt.brisarex.typeface.TypefaceResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), KoinComponent {

    /**
     * Resolved lazily through Koin and touched only outside edit mode, so the layout preview never
     * needs it.
     */
    private val typefaceResolver by inject<TypefaceResolver>()
    private val viewBinding: ViewToggleButtonBinding
    /**
     * Format pattern from the count_desc attribute; while it is null, the count text gets no
     * description of its own.
     */
    private var countDesc: String? = null

    var title: String? = null
        set(value) {
            field = value
            viewBinding.tvTitle.text = value
            updateContentDescription()
        }

    var count: String? = null
        set(value) {
            field = value
            viewBinding.tvCount.setIsVisible(value != null)
            viewBinding.tvCount.text = value
            // The count is put into the pattern with String.format: pattern "%s new" and count "3"
            // give "3 new".
            countDesc?.let {
                viewBinding.tvCount.contentDescription = String.format(it, value)
            }
        }

    var expanded: Boolean = false
        set(value) {
            field = value
            // Uses the value just stored, so 180 degrees means expanded and 0 means collapsed.
            viewBinding.icon.rotation = if (expanded) 180f else 0f
            updateContentDescription()
        }

    var onToggle: (() -> Unit)? = null


    init {
        // Inflated with attachToRoot true, so the layout's views are added to this RelativeLayout.
        viewBinding = ViewToggleButtonBinding.inflate(LayoutInflater.from(context), this, true).apply {
            if (!isInEditMode) {
                tvTitle.setTypeface(typefaceResolver, Typeface.BOLD)
            }

            root.setOnClickListener {
                onToggle?.invoke()
            }
        }
        // Every instance starts as match-parent width and wrap-content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton)

        // Goes through the title setter so the text and the content description both update.
        typedArray.getString(R.styleable.ToggleButton_title)?.let {
            title = it
        }

        typedArray.getString(R.styleable.ToggleButton_count_desc)?.let {
            countDesc = it
        }

        typedArray.getDrawable(R.styleable.ToggleButton_icon)?.let {
            viewBinding.icon.background = it
        }

        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        typedArray.recycle()
        // Built here as well, for a view without a title attribute.
        updateContentDescription()
    }

    private fun updateContentDescription() {
        viewBinding.root.contentDescription = (
            if (expanded) {
                context.getString(R.string.publication_expandable_collapse)
            } else {
                context.getString(R.string.publication_expandable_expand)
            }
            ) + " " + viewBinding.tvTitle.text
    }

    /**
     * Pass announce false to set the state quietly, for example when restoring it; when
     * announcing, the message is sent before expanded changes.
     */
    fun setIsExpanded(isExpanded: Boolean, announce: Boolean = true) {
        if (announce) {
            viewBinding.root.announceForAccessibility(
                if (isExpanded) context.getString(R.string.publication_expandable_expanded)
                else context.getString(R.string.publication_expandable_collapsed)
            )
        }
        expanded = isExpanded
    }
}
