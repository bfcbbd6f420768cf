/*
 * A reader's license: its id and valid_until, kept as an unparsed string.
 */
package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLicense(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "valid_until") val validUntil: String? = null
)
