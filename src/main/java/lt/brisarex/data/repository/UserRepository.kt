package lt.brisarex.data.repository

import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.authorization.SocialAuthorizationType
import lt.brisarex.data.storage.user.CredentialsStorage

class UserRepository(private val apiService: ApiService, private val credentialsStorage: CredentialsStorage) {

    /**
     * Signs in and keeps the session.
     */
    suspend fun loginWithSocialCredentials(token: String, type: SocialAuthorizationType) =
        apiService.loginWithSocialCredentials(mapOf("token" to token, "type" to type.value))
            .also { credentialsStorage.session = it }
}
