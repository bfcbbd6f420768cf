package lt.brisarex.data.model.publication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id picks the player, id_2 the icon, name and download rules (see FormatTypeResolver).
 */
@JsonClass(generateAdapter = true)
data class Format(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "id_2") val id_2: Int? = null,
    @Json(name = "title") val title: String? = null
)
