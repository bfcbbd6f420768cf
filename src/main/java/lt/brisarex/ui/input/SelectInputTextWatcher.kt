/*
 * Refilters a SelectInput's option list after every edit: the trimmed, lowercased query keeps
 * options whose lowercased title contains it, the adapter is cleared and refilled with those
 * titles, and onQueryChange then gets the untrimmed text.
 */
package lt.brisarex.ui.input

import android.text.Editable
import android.text.TextWatcher

class SelectInputTextWatcher(private val adapter: SelectInput.SelectArrayAdapter, private val input: SelectInput) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()?.trim()?.lowercase()
        adapter.clear()
        // Options are only filtered once the query has at least two characters
        val filtered = if (text?.isNotBlank() == true && text.length >= 2) {
            input.options.filter { it.title.lowercase().contains(text) }
        } else {
            input.options
        }
        // Stored in the same order as the titles given to the adapter, so a row position indexes
        // this list.
        input.filteredOptions = filtered
        adapter.addAll(filtered.map { it.title })
        adapter.notifyDataSetChanged()
        input.onQueryChange?.invoke(s?.toString())
    }
}
