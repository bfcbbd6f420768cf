/*
 * Three outcomes of a social sign-in: in progress, done, or failed with a message for the reader.
 */
package lt.quararo.authorization.view.model

sealed class AuthorizationProviderState {
    object Success : AuthorizationProviderState()

    data class Failure(val message: String) : AuthorizationProviderState()

    object Loading : AuthorizationProviderState()
}
