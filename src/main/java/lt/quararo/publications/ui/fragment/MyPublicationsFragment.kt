/*
 * Lists the signed-in reader's publications through the paging of PagedPublicationsFragment. The
 * adapter builds the row for each view type: a titled header, the empty-list row, and otherwise a
 * publication row.
 */
package lt.quararo.publications.ui.fragment

import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.ui.adapter.BindableUniViewAdapter
import lt.brisarex.ui.view.BindableHeaderView
import lt.brisarex.ui.view.EmptyListView
import lt.quararo.publications.R
import lt.quararo.publications.view.model.MyPublicationsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in reader's publications, in the rows of the publications list.
 */
class MyPublicationsFragment : PagedPublicationsFragment() {
    /**
     * Serves as the publicationsViewModel the base class pages through.
     */
    override val publicationsViewModel: MyPublicationsViewModel by viewModel()

    override val itemsAdapter = BindableUniViewAdapter<Publication>(viewTypeCreate = { parent, viewType ->
        when (viewType) {
            // The header row's title is set here, once, when the adapter creates it.
            BindableViewType.Header.value -> BindableHeaderView<Publication>(parent.context).setTitle(getString(R.string.my_publications))
            // Shown only when page 1 returns no publications.
            BindableViewType.EmptyList.value -> EmptyListView<Publication>(parent.context).apply { setTitle(getString(R.string.search_empty_list)) }
            else -> publicationRow(parent)
        }
    })
}
