/*
 * Lets the reader pick a format and a language for the publications list and returns the edited
 * filter as a fragment result. Options load from ApiService, each list headed by an "all" option
 * whose id is empty. On apply, an empty id becomes null in the filter, the result is set, and the
 * screen pops back.
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.launch
import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.extension.showMessage
import lt.brisarex.ui.input.SelectInput
import lt.quararo.publications.R
import lt.quararo.publications.databinding.FragmentPublicationsFilterBinding
import org.koin.android.ext.android.inject

/**
 * Edits the list's format and language, and hands the filter back under FILTER_REQUEST.
 */
class PublicationsFilterFragment : Fragment(R.layout.fragment_publications_filter) {
    private val viewBinding by viewBinding(FragmentPublicationsFilterBinding::bind)
    private val apiService: ApiService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Works on a copy, so the filter held by the caller is not changed; without an incoming
        // filter it starts from defaults.
        val filter = PublicationsFragmentArgs.fromBundle(requireArguments()).filter?.copy() ?: PublicationsFilter()
        // Its empty id is what a null format or language selects, and what apply turns back into
        // null.
        val all = SelectInput.Option("", getString(R.string.publication_filter_all))

        viewBinding.toolbarView.onTouchBackCallback { findNavController().popBackStack() }
        // Runs in the fragment's lifecycleScope, so loading ends with the fragment.
        lifecycleScope.launch {
            try {
                // Options must be set before setValueById below, or there is no option with the
                // stored id to select.
                viewBinding.selectFormat.options = listOf(all) + apiService.getFormats().map { SelectInput.Option(it.id.toString(), it.title.orEmpty()) }
                viewBinding.selectLanguage.options = listOf(all) + apiService.getLanguages().map { SelectInput.Option(it.id.toString(), it.title.orEmpty()) }
                // A null format selects the "all" option through the empty id.
                viewBinding.selectFormat.setValueById(filter.format.orEmpty())
                viewBinding.selectLanguage.setValueById(filter.language.orEmpty())
            } catch (e: Exception) {
                // If loading fails, the selects keep no options and apply sends whatever they
                // report.
                showMessage(e.message)
            }
        }
        viewBinding.buttonApply.setOnClickListener {
            // An empty id, from the "all" option, becomes null so that filter field is left unset.
            filter.format = viewBinding.selectFormat.stringValue?.takeIf { it.isNotEmpty() }
            filter.language = viewBinding.selectLanguage.stringValue?.takeIf { it.isNotEmpty() }
            // Set before popping back, so the listening screen receives the filter under
            // FILTER_REQUEST and key "filter".
            setFragmentResult(FILTER_REQUEST, bundleOf("filter" to filter))
            findNavController().popBackStack()
        }
    }

    companion object {
        /**
         * Request key the listening screen must use to receive the filter.
         */
        const val FILTER_REQUEST = "publications_filter"
    }
}
