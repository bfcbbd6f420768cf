/*
 * A publication's comment read from JSON. Every field defaults to null, so a missing key or a
 * missing author leaves that field null instead of failing the parse.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Comment(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "date") val date: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "userable") val userable: Userable? = null
) {
    /**
     * The comment's author.
     */
    @JsonClass(generateAdapter = true)
    data class Userable(
        @Json(name = "name") val name: String? = null
    )
}
