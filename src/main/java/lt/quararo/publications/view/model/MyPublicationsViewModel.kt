/*
 * Lists only the signed-in reader's publications: the request override passes the page on and
 * drops the filter, so changing the filter has no effect here.
 */
package lt.quararo.publications.view.model

import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.data.repository.PublicationsRepository

/**
 * The signed-in reader's publications.
 */
class MyPublicationsViewModel(publicationsRepository: PublicationsRepository) : PublicationsViewModel(publicationsRepository) {
    override suspend fun request(filter: PublicationsFilter, page: Int) = publicationsRepository.getMyPublications(page)
}
