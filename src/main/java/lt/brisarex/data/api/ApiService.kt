/*
 * Declares the portal's API calls as Retrofit suspend functions, with Moshi turning each response
 * body into the data models. PublicationsRepository and UserRepository call it.
 */
package lt.brisarex.data.api

import lt.brisarex.data.model.content.Block
import lt.brisarex.data.model.publication.Format
import lt.brisarex.data.model.publication.Language
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.response.publication.PublicationResponse
import lt.brisarex.data.model.user.Session
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The library portal's API (config.urlApi). The signed-in session's token goes with every call.
 */
interface ApiService {
    /**
     * Lists one page of publications. Retrofit leaves out any query parameter whose value is null,
     * so an unset filter field or a missing search text is not sent.
     */
    @GET("publications")
    suspend fun getPublications(
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Query("language") language: String?,
        @Query("speaker") speaker: String?,
        @Query("format") format: String?,
        @Query("author") author: String?,
        @Query("q") query: String?
    ): PublicationResponse

    @GET("publications/{id}")
    suspend fun getPublication(@Path("id") id: Int): Publication

    @GET("formats")
    suspend fun getFormats(): List<Format>

    @GET("languages")
    suspend fun getLanguages(): List<Language>

    /**
     * Pages through the signed-in reader's own publications, in the same page shape as the full
     * list.
     */
    @GET("user/publications")
    suspend fun getMyPublications(@Query("page") page: Int): PublicationResponse

    @GET("content/{type}")
    suspend fun getContent(@Path("type") type: String): Block

    /**
     * A sign-in ("social") or a registration step ("register", "register/complete",
     * "register/additional"); each gives the session.
     */
    @POST("auth/{step}")
    suspend fun authorize(@Path("step", encoded = true) step: String, @Body fields: Map<String, @JvmSuppressWildcards Any?>): Session
}
