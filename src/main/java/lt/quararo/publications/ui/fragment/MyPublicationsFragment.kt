package lt.quararo.publications.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.ui.adapter.BindableUniViewAdapter
import lt.brisarex.ui.adapter.BindableUniViewAdapter.ViewType
import lt.brisarex.ui.fragment.RecyclerUniFragment
import lt.brisarex.ui.listener.scroll.PaginationOnScrollListener
import lt.brisarex.ui.view.BindableHeaderView
import lt.brisarex.ui.view.EmptyListView
import lt.brisarex.ui.view.PublicationsItemView
import lt.quararo.publications.R
import lt.quararo.publications.view.model.MyPublicationsViewModel
import lt.quararo.publications.view.model.PublicationsState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in reader's publications, in the rows of the publications list.
 */
class MyPublicationsFragment : RecyclerUniFragment<Publication>() {
    private val myPublicationsViewModel: MyPublicationsViewModel by viewModel()
    private val filter = PublicationsFilter()

    override val itemsAdapter = BindableUniViewAdapter<Publication>(viewTypeCreate = { parent, viewType ->
        when (viewType) {
            BindableViewType.Header.value -> BindableHeaderView<Publication>(parent.context).setTitle(getString(R.string.my_publications))
            BindableViewType.EmptyList.value -> EmptyListView<Publication>(parent.context).apply { setTitle(getString(R.string.search_empty_list)) }
            else -> PublicationsItemView(parent.context).onTouchCallback {
                findNavController().navigate(R.id.publicationFragment, bundleOf("publicationId" to it.requireId()))
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.addOnScrollListener(PaginationOnScrollListener(
            onLoading = { myPublicationsViewModel.isLoading() },
            onHasNext = { myPublicationsViewModel.hasPaginationNext() },
            onNext = { myPublicationsViewModel.getMore(filter) }
        ))
        myPublicationsViewModel.publicationsState.observe(viewLifecycleOwner) {
            if (it is PublicationsState.Success) {
                val items = it.publicationsResponse.data.map { publication -> ViewType(publication) }
                if ((it.publicationsResponse.pagination.currentPage ?: 1) > 1) {
                    itemsAdapter.addItems(items)
                } else {
                    itemsAdapter.setItems(
                        listOf(ViewType<Publication>(null, BindableViewType.Header)) + items +
                            listOfNotNull(ViewType<Publication>(null, BindableViewType.EmptyList).takeIf { items.isEmpty() })
                    )
                }
            }
        }
        myPublicationsViewModel.getPublications(filter)
    }
}
