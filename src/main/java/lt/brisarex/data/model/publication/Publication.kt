/*
 * A publication as the API returns it, in lists and in single fetches alike. Every field defaults
 * to null when absent, and requireId turns a missing id into an IllegalArgumentException with the
 * message shown.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Publication(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "authors") val authors: List<Author>? = null,
    @Json(name = "speakers") val speakers: List<Speaker>? = null,
    @Json(name = "languages") val languages: List<Language>? = null,
    @Json(name = "format") val format: Format? = null,
    /**
     * Length in seconds.
     */
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "comments") val comments: List<Comment>? = null
) {
    /**
     * Throws for a publication without an id.
     */
    fun requireId(): Int = requireNotNull(id) { "Publication has no id" }
}
