/*
 * Loads publications a page at a time through publicationsViewModel and feeds its Success states
 * into itemsAdapter. The scroll listener asks the view model whether a page is loading and whether
 * another exists before requesting the next one with the current filter. Subclasses supply the
 * view model and adapter and may set filter before super.onViewCreated, because the first request
 * is sent there.
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.ui.adapter.BindableUniViewAdapter.ViewType
import lt.brisarex.ui.fragment.RecyclerUniFragment
import lt.brisarex.ui.listener.scroll.PaginationOnScrollListener
import lt.brisarex.ui.view.PublicationsItemView
import lt.quararo.publications.R
import lt.quararo.publications.view.model.PublicationsState
import lt.quararo.publications.view.model.PublicationsViewModel

/**
 * Publications a page at a time: page 1 replaces the rows (the head row first, the empty row when
 * there is nothing), the next pages add theirs.
 */
abstract class PagedPublicationsFragment : RecyclerUniFragment<Publication>() {
    protected abstract val publicationsViewModel: PublicationsViewModel
    /**
     * Used for the first request and every next page; a subclass that changes it must do so before
     * super.onViewCreated.
     */
    protected var filter = PublicationsFilter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next pages are requested only while no page is loading and the view model reports
        // another page.
        viewBinding.recyclerView.addOnScrollListener(PaginationOnScrollListener(
            onLoading = { publicationsViewModel.isLoading() },
            onHasNext = { publicationsViewModel.hasPaginationNext() },
            onNext = { publicationsViewModel.getMore(filter) }
        ))
        // Bound to the view's lifecycle, so a recreated view observes afresh and then asks for
        // page 1 again.
        publicationsViewModel.publicationsState.observe(viewLifecycleOwner) {
            // Loading and failure states leave the rows as they are.
            if (it is PublicationsState.Success) {
                val rows = it.publicationsResponse.data.map { publication -> ViewType(publication) }
                // A missing currentPage counts as page 1. Example: page 1 with no publications
                // gives [Header, EmptyList]; page 1 with three gives [Header, p1, p2, p3]; page 2
                // with three appends its three rows.
                if ((it.publicationsResponse.pagination.currentPage ?: 1) > 1) {
                    itemsAdapter.addItems(rows)
                } else {
                    itemsAdapter.setItems(
                        listOf(ViewType<Publication>(null, BindableViewType.Header)) + rows +
                            listOfNotNull(ViewType<Publication>(null, BindableViewType.EmptyList).takeIf { rows.isEmpty() })
                    )
                }
            }
        }
        // Sent after the observer is registered, so the first page's state reaches it.
        publicationsViewModel.getPublications(filter)
    }

    /**
     * A publication's row: tapping it opens the publication.
     */
    protected fun publicationRow(parent: ViewGroup) = PublicationsItemView(parent.context).onTouchCallback {
        // requireId, as its name suggests, expects the publication to carry an id; the key must
        // match the one PublicationFragment reads.
        findNavController().navigate(R.id.publicationFragment, bundleOf("publicationId" to it.requireId()))
    }
}
