/*
 * A titled value read from JSON; a missing field stays null.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalInformation(
    @Json(name = "title") val title: String? = null,
    @Json(name = "value") val value: String? = null
)
