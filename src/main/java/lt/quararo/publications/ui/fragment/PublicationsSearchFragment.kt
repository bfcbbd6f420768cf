/*
 * Searches publications through PagedPublicationsFragment's paging, with a search header holding
 * the typed query and a voice search launcher. The filter comes from the fragment's arguments and
 * is set before the base class sends its first request. Each change of the header's text stores
 * the query in the view model and requests page 1 again.
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.ui.adapter.BindableUniViewAdapter
import lt.brisarex.ui.view.BindableSearchHeaderView
import lt.brisarex.ui.view.EmptyListView
import lt.quararo.publications.R
import lt.quararo.publications.view.model.PublicationsSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Search: the typed query, and the filter of the deep link (language, speaker, format, author).
 */
class PublicationsSearchFragment : PagedPublicationsFragment() {
    override val publicationsViewModel: PublicationsSearchViewModel by viewModel()
    /**
     * Kept so results of the voice launcher reach the header the adapter created; null until that
     * row exists.
     */
    private var header: BindableSearchHeaderView<Publication>? = null
    private val voiceSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { header?.activityResultLauncherCallback?.invoke(it) }

    override val itemsAdapter = BindableUniViewAdapter<Publication>(viewTypeCreate = { parent, viewType ->
        when (viewType) {
            // Built with the view model's current query, so a recreated header shows the text
            // typed before.
            BindableViewType.Header.value -> BindableSearchHeaderView<Publication>(parent.context, voiceSearchLauncher, publicationsViewModel.query)
                .setTitle(getString(R.string.search_title))
                .also {
                    // The query is stored first, because getPublications reads it from the view
                    // model.
                    it.onTextChanges = { query ->
                        publicationsViewModel.query = query
                        publicationsViewModel.getPublications(filter)
                    }
                    // Keeps the newest header, so voice results go to the one on screen.
                    header = it
                }
            // Shown only when page 1 has no results.
            BindableViewType.EmptyList.value -> EmptyListView<Publication>(parent.context).apply { setTitle(getString(R.string.search_empty_list)) }
            else -> publicationRow(parent)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before super.onViewCreated, which sends the first request with filter; an
        // absent key leaves that field null.
        requireArguments().run {
            filter = PublicationsFilter(language = getString("language"), speaker = getString("speaker"), format = getString("format"), author = getString("author"))
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
