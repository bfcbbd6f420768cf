/*
 * Loads publications one page at a time into a LiveData of PublicationsState, and subclasses
 * change only request. Every load first cancels the running job and emits Loading. A success also
 * records the response that paging reads.
 */
package lt.quararo.publications.view.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.model.publication.response.publication.PublicationResponse
import lt.brisarex.data.repository.PublicationsRepository

/**
 * Pages of publications: page 1 from getPublications, the next ones from getMore.
 */
open class PublicationsViewModel(protected val publicationsRepository: PublicationsRepository) : ViewModel() {
    private val _publicationsState = MutableLiveData<PublicationsState>()
    val publicationsState: LiveData<PublicationsState> = _publicationsState
    private var lastResponse: PublicationResponse? = null
    private var job: Job? = null

    fun isLoading() = job?.isActive == true

    /**
     * True only when a successful response says its current page is below its last. A null page
     * counts as 1, so currentPage 2 with lastPage null gives false.
     */
    fun hasPaginationNext() = lastResponse?.pagination?.let { (it.currentPage ?: 1) < (it.lastPage ?: 1) } == true

    fun getPublications(filter: PublicationsFilter) = load(filter, 1)

    /**
     * Asks for the page after the last successful one: currentPage 3 asks for page 4, and with no
     * response yet it asks for page 2.
     */
    fun getMore(filter: PublicationsFilter) = load(filter, (lastResponse?.pagination?.currentPage ?: 1) + 1)

    /**
     * One page of the publications this view model lists.
     */
    protected open suspend fun request(filter: PublicationsFilter, page: Int) =
        publicationsRepository.getPublications(filter, page)

    /**
     * A new load replaces the one still running.
     */
    private fun load(filter: PublicationsFilter, page: Int) {
        job?.cancel()
        _publicationsState.value = PublicationsState.Loading
        job = viewModelScope.launch {
            _publicationsState.value = try {
                PublicationsState.Success(request(filter, page).also { lastResponse = it })
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load ends quietly instead of emitting Failure over the
                // newer load's state.
                throw e
            } catch (e: Exception) {
                PublicationsState.Failure(e.message)
            }
        }
    }
}
