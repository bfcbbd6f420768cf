package lt.brisarex.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a failed API call: its message and the errors of each field.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "message") val message: String? = null,
    @Json(name = "errors") val errors: Map<String, List<String>>? = null
)
