package lt.brisarex.data.api

import lt.brisarex.data.model.publication.Format
import lt.brisarex.data.model.publication.Language
import lt.brisarex.data.model.publication.response.publication.PublicationResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The library portal's API (config.urlApi).
 */
interface ApiService {
    @GET("publications")
    suspend fun getPublications(
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Query("language") language: String?,
        @Query("speaker") speaker: String?,
        @Query("format") format: String?,
        @Query("author") author: String?
    ): PublicationResponse

    @GET("formats")
    suspend fun getFormats(): List<Format>

    @GET("languages")
    suspend fun getLanguages(): List<Language>
}
