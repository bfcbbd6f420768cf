/*
 * Shows a paged list of publications with a header row, a sort/filter row and an empty-state row,
 * and sends taps to the detail, filter and search screens. The shared `filter` drives every
 * request. Sort changes, nav arguments and the filter screen's result all change or replace it and
 * then call refresh, which waits briefly and asks the view model for the list. The view model's
 * state feeds setItems, which rebuilds the list on page one and appends on later pages, while the
 * scroll listener fetches further pages with the same filter.
 */
package lt.quararo.publications.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import lt.brisarex.R
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.ui.adapter.BindableUniViewAdapter
import lt.brisarex.ui.adapter.BindableUniViewAdapter.ViewType
import lt.brisarex.ui.fragment.RecyclerUniFragment
import lt.brisarex.ui.listener.scroll.PaginationOnScrollListener
import lt.brisarex.ui.view.BindableFilterView
import lt.brisarex.ui.view.BindableHeaderView
import lt.brisarex.ui.view.EmptyListView
import lt.brisarex.ui.view.PublicationsItemView
import lt.quararo.publications.view.model.PublicationsState
import lt.quararo.publications.view.model.PublicationsViewModel

class PublicationsFragment : RecyclerUniFragment<Publication>() {

    private val publicationsViewModel: PublicationsViewModel by viewModel()
    private val navArgs: PublicationsFragmentArgs by navArgs()
    private val moduleNavigator: ModuleNavigatorInterface by inject()
    /**
     * Holds the pending delayed refresh so that a newer call can cancel it before it reaches the
     * view model.
     */
    private var refreshJob: Job? = null
    /**
     * Set only when the adapter creates the filter row; until then it is null and refresh skips
     * the updateUI call.
     */
    private var filterView: BindableFilterView<Publication>? = null
    /**
     * Remembers the id last forwarded from the arguments; onViewCreated compares against it to
     * choose between navigating forward and popping back.
     */
    private var lastRedirectedPublicationId: Int? = null

    /**
     * Passed to the filter row when that row is created, and read by every refresh and pagination
     * request.
     */
    var filter = PublicationsFilter()

    /**
     * Maps each view type code to a row view; any code other than header, filter or empty list
     * becomes a publication row.
     */
    override val itemsAdapter =
        BindableUniViewAdapter<Publication>(viewTypeCreate = { parent, viewType ->
            when (viewType) {
                BindableViewType.Header.value -> {
                    BindableHeaderView<Publication>(
                        parent.context, null, 0, 0
                    ).setTitle(
                        getString(R.string.publications_list)
                    )
                }
                BindableViewType.Filter.value -> {
                    BindableFilterView<Publication>(
                        context = parent.context,
                        filter = filter
                    )
                        .setOnSortChange { sortBy ->
                            filter.sort = sortBy
                            // Sort changes the shared filter in place, then reloads through the
                            // same delayed refresh as every other trigger.
                            refresh()
                        }
                        .setOnFilterOpen {
                            openFilters()
                        }
                        .also {
                            // Kept so refresh can update this row after a new request is made.
                            filterView = it
                        }
                }
                BindableViewType.EmptyList.value -> {
                    EmptyListView<Publication>(
                        context = parent.context
                    ).apply {
                        setTitle(getString(R.string.search_empty_list))
                    }
                }
                else -> {
                    // Each tag callback below opens search with one query parameter built from the
                    // tapped tag's id.
                    PublicationsItemView(parent.context)
                        .onTouchCallback {
                            openPublication(it.requireId())
                        }
                        .onLanguageCallback {
                            view?.announceForAccessibility(getString(R.string.publication_filter_applied, getString(R.string.publication_filter_by_language)))
                            navigateToSearch("language", it.id.toString())
                        }
                        .onSpeakerCallback {
                            navigateToSearch("speaker", it.id.toString())
                            view?.announceForAccessibility(getString(R.string.publication_filter_applied, getString(R.string.publication_filter_by_speaker)))
                        }
                        .onFormatCallback {
                            navigateToSearch("format", it.id.toString())
                            view?.announceForAccessibility(getString(R.string.publication_filter_applied, getString(R.string.publication_filter_by_format)))
                        }
                        .onAuthorCallback {
                            // Author is the one tag that searches by its title instead of its id.
                            navigateToSearch("author", it.title)
                            view?.announceForAccessibility(getString(R.string.publication_filter_applied, getString(R.string.publication_filter_by_author)))
                        }
                }
            }
        })

    /**
     * Before asking for the next page with the current filter, checks the view model's loading and
     * has-next flags, so a load already in progress or the last page stops the request.
     */
    private val paginationOnScrollListener = PaginationOnScrollListener(
        onLoading = { publicationsViewModel.isLoading() },
        onHasNext = { publicationsViewModel.hasPaginationNext() },
        onNext = { publicationsViewModel.getMore(filter) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Open a requested publication once; coming back with the same id leaves this screen
        if (arguments?.containsKey("publicationId") == true) {
            val publicationId = requireArguments().getInt("publicationId")

            // Example: arriving with id 5 navigates to the detail and records 5; coming back with
            // the same id 5 finds a match and pops this screen.
            if (lastRedirectedPublicationId == null || publicationId != lastRedirectedPublicationId) {
                lastRedirectedPublicationId = publicationId

                findNavController().navigate(
                    PublicationsFragmentDirections.actionPublicationsFragmentToPublicationFragment(
                        publicationId
                    )
                )
            } else {
                findNavController().popBackStack()
            }
        }

        // A filter from the nav arguments replaces the default only when one was passed.
        navArgs.filter?.let {
            filter = it
        }

        viewBinding.toolbarView.onTouchSearchCallback {
            findNavController().navigate(PublicationsFragmentDirections.actionPublicationsFragmentToPublicationsSearchFragment())
        }
        viewBinding.toolbarView.setIsSearchVisible(true)

        with(viewBinding.swipeToRefreshLayout) {
            isEnabled = true
            // The spinner state follows the view model's loading flag, and a swipe uses the same
            // delayed refresh.
            onRefresh(
                onIsRefreshing = { publicationsViewModel.isLoading() },
                onRefresh = { refresh() }
            )
        }

        viewBinding.recyclerView.addOnScrollListener(paginationOnScrollListener)

        observe()
        refresh()
    }

    fun refresh() {
        // Example: two calls 50 ms apart cancel the first while it is still in its delay, so only
        // the second requests data.
        refreshJob?.cancel()
        // Short delay so that rapid successive refreshes collapse into one request
        refreshJob = lifecycleScope.launch {
            delay(100)
            publicationsViewModel.getPublications(filter)
            // Runs after getPublications returns, so the filter row can reflect the filter just
            // sent.
            filterView?.updateUI()
        }
    }

    private fun observe() {
        setFragmentResultListener(PublicationsFilterFragment.FILTER_REQUEST) { _, bundle ->
            bundle.getParcelable<PublicationsFilter>("filter")?.let {
                filter = it
                refresh()
            }
        }

        publicationsViewModel.publicationsState.observe(viewLifecycleOwner) {
            // Cleared on every state; only Loading turns it back on, so any other state leaves the
            // spinner off.
            viewBinding.swipeToRefreshLayout.isRefreshing = false
            when (it) {
                is PublicationsState.Loading -> {
                    viewBinding.swipeToRefreshLayout.isRefreshing = true
                }

                is PublicationsState.Success -> {
                    val data = it.publicationsResponse.data
                    // A missing current page counts as 1, so that response replaces the list
                    // instead of appending.
                    val page = it.publicationsResponse.pagination.currentPage ?: 1

                    setItems(data, page)
                }
                else -> Unit
            }
        }
    }

    private fun setItems(items: List<Publication>, page: Int) {
        // Example: page 1 with 3 items gives header, filter, then 3 rows; page 1 with no items
        // gives header, filter, then the empty row; page 2 only appends its rows.
        if (page <= 1) {
            val list = items.map { ViewType(it) }.toMutableList()

            list.add(0, ViewType(null, BindableViewType.Header))
            list.add(1, ViewType(null, BindableViewType.Filter))

            if (items.isEmpty()) {
                list.add(ViewType(null, BindableViewType.EmptyList))
            }

            itemsAdapter.setItems(list)
        } else {
            itemsAdapter.addItems(items.map { ViewType(it) }.toMutableList())
        }
    }

    fun openPublication(publicationId: Int) {
        findNavController().navigate(
            PublicationsFragmentDirections.actionPublicationsFragmentToPublicationFragment(
                publicationId
            )
        )
    }

    fun openFilters() {
        findNavController().navigate(
            PublicationsFragmentDirections.actionPublicationsFragmentToPublicationsFilter(filter)
        )
    }

    /**
     * Builds a deep link whose query parameter name is the key and whose value is URL-encoded; the
     * key itself is inserted unencoded.
     */
    fun navigateToSearch(filterKey: String?, filterValue: String?) {
        findNavController().navigate(
            Uri.parse("elvis://elvis/publications_search?${filterKey}=${Uri.encode(filterValue)}")
        )
    }
}
