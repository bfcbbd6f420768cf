/*
 * Reads one page of publications. An absent data array becomes an empty list and absent pagination
 * an empty Pagination, so neither is null.
 */
package lt.brisarex.data.model.publication.response.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import lt.brisarex.data.model.publication.Publication

/**
 * One page of publications.
 */
@JsonClass(generateAdapter = true)
data class PublicationResponse(
    @Json(name = "data") val data: List<Publication> = emptyList(),
    @Json(name = "pagination") val pagination: Pagination = Pagination()
) {
    /**
     * The current and last page numbers; each is null when missing.
     */
    @JsonClass(generateAdapter = true)
    data class Pagination(
        @Json(name = "current_page") val currentPage: Int? = null,
        @Json(name = "last_page") val lastPage: Int? = null
    )
}
