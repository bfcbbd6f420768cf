/*
 * Dropdown field whose rows are option titles. Setting options refills the adapter and resets
 * filteredOptions. A row tap or setValueById goes through select, which stores the Option, clears
 * the error, shows its title and calls the value callback.
 */
package lt.brisarex.ui.input

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter

/**
 * A field whose value is one of its options; typing filters them (SelectInputTextWatcher).
 */
class SelectInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseInput(context, attrs, defStyleAttr) {

    data class Option(val id: String, val title: String)

    /**
     * Shows the rows the watcher puts in, without filtering them again.
     */
    class SelectArrayAdapter(context: Context) :
        ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line) {
        /**
         * Empty results and a publish step that does nothing keep the adapter's rows exactly as
         * they were set.
         */
        override fun getFilter() = object : Filter() {
            override fun performFiltering(constraint: CharSequence?) = FilterResults()

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) = Unit
        }
    }

    private val input = AutoCompleteTextView(context)
    private val adapter = SelectArrayAdapter(context)
    private var onValueChange: ((Option?) -> Unit)? = null

    var options: List<Option> = emptyList()
        set(value) {
            field = value
            filteredOptions = value
            adapter.clear()
            adapter.addAll(value.map { it.title })
        }

    /**
     * Must list the options in the adapter's row order, because a tapped row's position is used as
     * an index into it.
     */
    var filteredOptions: List<Option> = emptyList()

    var onQueryChange: ((String?) -> Unit)? = null

    var isRequired: Boolean = false
        set(value) {
            field = value
            markRequired(value)
        }

    var value: Option? = null
        private set

    val stringValue: String?
        get() = value?.id

    init {
        addLabel(attrs)
        input.setAdapter(adapter)
        input.addTextChangedListener(SelectInputTextWatcher(adapter, this))
        // Position counts the adapter's rows, so position 1 picks the second entry of
        // filteredOptions.
        input.setOnItemClickListener { _, _, position, _ -> select(filteredOptions[position]) }
        input.setOnClickListener { input.showDropDown() }
        addView(input)
    }

    /**
     * An id that matches no option, or null, leaves value unchanged, and options must be set
     * before this can select anything.
     */
    fun setValueById(id: String?) {
        options.find { it.id == id }?.let(::select)
    }

    fun setOnValueChange(onValueChange: (Option?) -> Unit) {
        this.onValueChange = onValueChange
    }

    private fun select(option: Option) {
        value = option
        setError(null)
        // Identical text is not rewritten, and passing false stops the dropdown from filtering on
        // the new text.
        if (input.text.toString() != option.title) {
            input.setText(option.title, false)
        }
        onValueChange?.invoke(option)
    }
}
