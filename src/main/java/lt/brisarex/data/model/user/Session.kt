package lt.brisarex.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What a sign-in or a registration step returns: the API token and its user.
 */
@JsonClass(generateAdapter = true)
data class Session(
    @Json(name = "token") val token: String,
    @Json(name = "user") val user: User
)
