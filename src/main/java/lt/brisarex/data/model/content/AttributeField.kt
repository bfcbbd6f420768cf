package lt.brisarex.data.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A translated text; the app reads its Lithuanian value.
 */
@JsonClass(generateAdapter = true)
data class AttributeField(
    @Json(name = "lt") val lt: String? = null
)
