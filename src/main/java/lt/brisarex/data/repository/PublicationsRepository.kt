package lt.brisarex.data.repository

import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.publication.PublicationsFilter

class PublicationsRepository(private val apiService: ApiService) {
    suspend fun getPublications(filter: PublicationsFilter, page: Int) = apiService.getPublications(
        page, filter.sort, filter.language, filter.speaker, filter.format, filter.author
    )

    suspend fun getMyPublications(page: Int) = apiService.getMyPublications(page)
}
