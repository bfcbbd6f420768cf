package lt.quararo.publications.view.model

import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.repository.PublicationsRepository

/**
 * The publications that match the typed query and the filter.
 */
class PublicationsSearchViewModel(publicationsRepository: PublicationsRepository) : PublicationsViewModel(publicationsRepository) {
    var query: String? = null

    override suspend fun request(filter: PublicationsFilter, page: Int) = publicationsRepository.getPublications(filter, page, query)
}
