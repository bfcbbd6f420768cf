/*
 * Passes publication requests straight to ApiService. getPublications unpacks the filter's fields
 * into the call's query parameters, and it sends no search text unless one is given.
 */
package lt.brisarex.data.repository

import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.publication.PublicationsFilter

class PublicationsRepository(private val apiService: ApiService) {
    suspend fun getPublications(filter: PublicationsFilter, page: Int, query: String? = null) = apiService.getPublications(
        page, filter.sort, filter.language, filter.speaker, filter.format, filter.author, query
    )

    suspend fun getPublication(id: Int) = apiService.getPublication(id)

    suspend fun getMyPublications(page: Int) = apiService.getMyPublications(page)
}
