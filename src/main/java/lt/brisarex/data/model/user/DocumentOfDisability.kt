/*
 * A disability document's id and name from JSON, each null when missing.
 */
package lt.brisarex.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentOfDisability(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null
)
