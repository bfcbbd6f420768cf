/*
 * Header row for a publication list: one radio button per SORTS entry plus a filters button. Taps
 * are reported through callbacks set by the chainable setters, and updateUI reads the sort from
 * the shared filter to check the matching button.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import lt.brisarex.R
import lt.brisarex.data.model.publication.PublicationsFilter

/**
 * The list's sort choice and the button that opens its filters.
 */
class BindableFilterView<T>(context: Context, private val filter: PublicationsFilter) :
    BindableView<T>(context) {
    private var onSortChange: ((String) -> Unit)? = null
    private var onFilterOpen: (() -> Unit)? = null
    private val sorts = RadioGroup(context).apply { orientation = HORIZONTAL }

    init {
        SORTS.forEach { (sort, title) ->
            sorts.addView(RadioButton(context).apply {
                // A unique id lets the RadioGroup keep only one of its buttons checked.
                id = generateViewId()
                tag = sort
                setText(title)
                // Only reports the key and leaves the filter unchanged, so the checked button
                // follows the filter only after updateUI runs.
                setOnClickListener { onSortChange?.invoke(sort) }
            })
        }
        addView(sorts)
        addView(Button(context).apply {
            setText(R.string.publication_filters)
            setOnClickListener { onFilterOpen?.invoke() }
        })
        updateUI()
    }

    fun setOnSortChange(onSortChange: (String) -> Unit) = apply { this.onSortChange = onSortChange }

    fun setOnFilterOpen(onFilterOpen: () -> Unit) = apply { this.onFilterOpen = onFilterOpen }

    /**
     * Checks the filter's sort; with none, the first (the server's default order).
     */
    fun updateUI() {
        // A sort of "title" checks the second button, and a key not found in SORTS checks none.
        val sort = filter.sort ?: SORTS.first().first
        sorts.children.forEach { (it as RadioButton).isChecked = it.tag == sort }
    }

    companion object {
        val SORTS = listOf("newest" to R.string.publication_sort_newest, "title" to R.string.publication_sort_title)
    }
}
