package lt.brisarex.data.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A signed-in reader; isRegistered stays false until the registration is finished.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "surname") val surname: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "personal_code") val personalCode: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "is_registered") val isRegistered: Boolean = false
)
