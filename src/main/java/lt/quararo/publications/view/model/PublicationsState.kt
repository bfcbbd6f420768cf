/*
 * The three states a publications load goes through in PublicationsViewModel: Loading first, then
 * Success or Failure.
 */
package lt.quararo.publications.view.model

import lt.brisarex.data.model.publication.response.publication.PublicationResponse

sealed class PublicationsState {
    object Loading : PublicationsState()

    data class Success(val publicationsResponse: PublicationResponse) : PublicationsState()

    data class Failure(val message: String?) : PublicationsState()
}
