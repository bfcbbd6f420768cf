/*
 * A publisher's id and title from JSON, each null when absent.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Publisher(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "title") val title: String? = null
)
