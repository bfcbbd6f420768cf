/*
 * A file entry read from JSON: its id, name and URL, each null when missing.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class File(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "url") val url: String? = null
)
