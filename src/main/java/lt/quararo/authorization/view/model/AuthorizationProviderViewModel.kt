/*
 * Runs a social sign-in through UserRepository and reports its progress as
 * AuthorizationProviderState over LiveData. A call sets Loading at once, then Success or Failure
 * when the repository call returns or throws.
 */
package lt.quararo.authorization.view.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lt.brisarex.data.api.errorResponse
import lt.brisarex.data.model.authorization.SocialAuthorizationType
import lt.brisarex.data.repository.UserRepository

class AuthorizationProviderViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val _authorizationState = MutableLiveData<AuthorizationProviderState>()
    /**
     * Read-only view of the state; only this view model sets it.
     */
    val authorizationState: LiveData<AuthorizationProviderState> = _authorizationState

    fun loginWithSocialCredentials(token: String, type: SocialAuthorizationType) {
        // Set synchronously, before the coroutine starts, so observers see Loading even before the
        // request is under way.
        _authorizationState.value = AuthorizationProviderState.Loading
        viewModelScope.launch {
            _authorizationState.value = try {
                userRepository.loginWithSocialCredentials(token, type)
                AuthorizationProviderState.Success
            } catch (e: Exception) {
                // Any exception becomes a Failure; a missing message becomes an empty string, so
                // Failure.message is never null.
                AuthorizationProviderState.Failure(e.errorResponse().message.orEmpty())
            }
        }
    }
}
