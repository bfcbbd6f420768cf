/*
 * Sends the three registration requests (sign-up, completion, additional info) to UserRepository
 * as key-value maps and reports each as a RegisterState through one LiveData. Every request goes
 * through send, which sets Loading and then Success or Failure. The LiveData hides from each new
 * observer the value it already held when that observer subscribed. Field errors and the confirmed
 * user are kept beside the state, for the screens that read them.
 */
package lt.quararo.authorization.view.model

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lt.brisarex.data.api.errorResponse
import lt.brisarex.data.model.user.User
import lt.brisarex.data.repository.UserRepository

/**
 * The registration steps, shared by their screens. Each state reaches only the screens observing
 * when it is set, so no step reacts to a state of the step before it.
 */
class RegistrationViewModel(val userRepository: UserRepository) : ViewModel() {
    /**
     * Counts setValue calls so each observer can ignore values set before it subscribed.
     */
    private val _registerState = object : MutableLiveData<RegisterState>() {
        // Only ever increases; it is compared, not shown.
        private var version = 0

        override fun setValue(value: RegisterState) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in RegisterState>) {
            // Example: with version at 3, a new observer stores since = 3; LiveData replays the
            // held value, but 3 > 3 fails, so it is skipped; the next setValue makes version 4 and
            // is delivered.
            val since = version
            // The check runs at delivery time, so an observer that comes back to an active state
            // still gets the newest value set after it subscribed.
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }
    }
    /**
     * Callers observe through this, so every value passes through the version check above.
     */
    val registerState: LiveData<RegisterState> = _registerState

    /**
     * Field errors of the last step, for the screen they send the reader back to.
     */
    var errors: Map<String, Array<String>>? = null
        /**
         * Changed only through setErrors.
         */
        private set

    /**
     * The signed-in user, or the one the reader has confirmed in the VIISP form.
     */
    var loadedUser: User? = null
        get() = field ?: userRepository.user

    /**
     * The map keys are the field names the repository sends; password and password_confirmation
     * are passed through as typed, with no check here.
     */
    fun register(firstName: String, lastName: String, email: String, password: String, passwordRepeat: String) = send {
        userRepository.register(
            mapOf("name" to firstName, "surname" to lastName, "email" to email, "password" to password, "password_confirmation" to passwordRepeat)
        )
    }

    /**
     * country may be null and is then put in the map as a null value; the files are passed beside
     * the map, not inside it.
     */
    fun completeRegistration(personalCode: String, email: String, phone: String, country: String?, address: String, fileUrls: List<Uri>?) = send {
        userRepository.completeRegistration(
            mapOf("personal_code" to personalCode, "email" to email, "phone" to phone, "country" to country, "address" to address),
            fileUrls
        )
    }

    /**
     * Booleans and nullable strings go into one map, so a missing address or disability detail is
     * sent as a null value.
     */
    fun setAdditionalInfo(
        email: Boolean,
        address: String?,
        haveDisability: Boolean,
        natureOfDisability: String?,
        otherNatureOfDisability: String?,
        consent: Boolean,
        declaration: Boolean,
        subscribeEmail: Boolean,
        subscribeSms: Boolean,
        document: List<Uri>?
    ) = send {
        // The document list travels beside the map, as in completeRegistration.
        userRepository.setAdditionalInfo(
            mapOf(
                "email_notifications" to email, "address" to address, "have_disability" to haveDisability,
                "nature_of_disability" to natureOfDisability, "other_nature_of_disability" to otherNatureOfDisability,
                "consent" to consent, "declaration" to declaration, "subscribe_email" to subscribeEmail,
                "subscribe_sms" to subscribeSms
            ),
            document
        )
    }

    /**
     * Replaces any earlier errors; the value stays until the next call, whatever states follow.
     */
    fun setErrors(errors: Map<String, Array<String>>) {
        this.errors = errors
    }

    /**
     * Shared by all three requests, so they report through the same state: a second request
     * started before the first ends overwrites its Loading and its result.
     */
    private fun send(request: suspend () -> Unit) {
        // Set before launching so observers see Loading at once.
        _registerState.setValue(RegisterState.Loading)
        viewModelScope.launch {
            _registerState.setValue(
                try {
                    request()
                    RegisterState.Success
                } catch (e: Exception) {
                    // The message is kept as returned and may be null; each field's message
                    // collection becomes an array to match RegisterState.Failure.
                    e.errorResponse().let { RegisterState.Failure(it.message, it.errors?.mapValues { (_, messages) -> messages.toTypedArray() }) }
                }
            )
        }
    }
}
