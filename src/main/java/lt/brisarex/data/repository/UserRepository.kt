/*
 * Runs sign-in and the registration steps against the API and saves each returned session in
 * CredentialsStorage, where the HTTP client reads its token for later calls. It also supplies
 * country and disability lists for the forms.
 */
package lt.brisarex.data.repository

import android.content.ContentResolver
import android.net.Uri
import android.util.Base64
import java.util.Locale
import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.authorization.SocialAuthorizationType
import lt.brisarex.data.storage.user.CredentialsStorage

class UserRepository(
    private val apiService: ApiService,
    private val credentialsStorage: CredentialsStorage,
    private val contentResolver: ContentResolver
) {
    /**
     * Every ISO country code as a country-only Locale, sorted by its name in the default locale
     * and built once per repository.
     */
    val countries: List<Locale> = Locale.getISOCountries().map { Locale("", it) }.sortedBy { it.displayCountry }

    /**
     * Each has its string register.form.nature_of_disability.<id>.
     */
    val natureOfDisabilities = listOf("visual", "dyslexia", "physical", "other")

    val user
        get() = credentialsStorage.session?.user

    suspend fun loginWithSocialCredentials(token: String, type: SocialAuthorizationType) =
        authorize("social", mapOf("token" to token, "type" to type.value))

    suspend fun register(fields: Map<String, Any?>) = authorize("register", fields)

    suspend fun completeRegistration(fields: Map<String, Any?>, documents: List<Uri>?) =
        authorize("register/complete", fields + ("documents" to encode(documents)))

    suspend fun setAdditionalInfo(fields: Map<String, Any?>, documents: List<Uri>?) =
        authorize("register/additional", fields + ("documents" to encode(documents)))

    /**
     * Keeps the session the API gives.
     */
    private suspend fun authorize(step: String, fields: Map<String, Any?>) =
        apiService.authorize(step, fields).also { credentialsStorage.session = it }

    /**
     * Each document becomes a map holding the URI's last path segment as its name and its whole
     * content as single-line Base64. A null list stays null.
     */
    private fun encode(documents: List<Uri>?) = documents?.map { uri ->
        mapOf(
            "name" to uri.lastPathSegment,
            "content" to Base64.encodeToString(contentResolver.openInputStream(uri)!!.use { it.readBytes() }, Base64.NO_WRAP)
        )
    }
}
