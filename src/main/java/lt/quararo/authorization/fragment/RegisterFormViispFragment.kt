/*
 * Collects first name, last name and personal code for registration and prefills them from the
 * activity-scoped RegistrationViewModel's loadedUser. On view creation it marks the inputs as
 * required and fills them, then maps errors held by the view model onto the matching inputs by
 * field key. Pressing register checks each input for blank text. If hasErrors reports none, it
 * disables the button, writes the trimmed values into a copy of loadedUser and navigates to step
 * 2; otherwise it focuses the first invalid input. Because the view model is shared through the
 * activity, later steps read the values stored here.
 */
package lt.quararo.authorization.fragment

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import lt.brisarex.R
import lt.brisarex.extension.setTypeface
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.fragment.FormFragment
import lt.quararo.authorization.databinding.FragmentRegisterFormViispBinding
import lt.quararo.authorization.view.model.RegistrationViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegisterFormViispFragment : FormFragment(lt.quararo.authorization.R.layout.fragment_register_form_viisp) {

    val PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z]).{8,}\$"

    private val typefaceResolver: TypefaceResolver by inject()

    private val viewBinding: FragmentRegisterFormViispBinding by viewBinding(
        FragmentRegisterFormViispBinding::bind
    )

    /**
     * Scoped to the activity, so the same instance, with its loadedUser and errors, is shared with
     * the other registration fragments hosted there.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
        // Runs on every view creation, so errors the view model still holds are shown again
        // whenever the view is rebuilt.
        checkErrors()
    }

    private fun listen() {
        viewBinding.apply {
            formTitle.setTypeface(typefaceResolver)

            buttonRegister.setOnClickListener {
                doRegister()
            }
            buttonRegister.setTypeface(typefaceResolver)


            textInputFirstname.isRequired = true
            textInputLastname.isRequired = true
            textInputCode.isRequired = true

            // If loadedUser is null, the inputs are left untouched; a null field on it becomes an
            // empty string.
            registrationViewModel.loadedUser?.let {
                textInputFirstname.text = it.name ?: ""
                textInputLastname.text = it.surname ?: ""
                textInputCode.text = it.personalCode ?: ""
            }
        }
    }

    private fun checkErrors() {
        // Show server-side field errors on the matching inputs
        registrationViewModel.errors?.forEach { (field, errors) ->
            val textInput = when (field) {
                "name"-> viewBinding.textInputFirstname
                "surname"-> viewBinding.textInputLastname
                "code"-> viewBinding.textInputCode
                else -> null
            }
            // Several messages for one field are joined into one, so ["a", "b"] shows as "a, b";
            // keys other than name, surname and code are skipped.
            textInput?.setError(errors.joinToString(", "))
        }
        focusOnFirstInvalidInput()
    }

    private fun doRegister() {
        // Each check sets or clears its own error, so a field corrected since the last press loses
        // its stale message; whitespace-only text counts as blank.
        if (viewBinding.textInputFirstname.text.isBlank()) {
            viewBinding.textInputFirstname.setError(getString(R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputFirstname.setError(null)
        }

        if (viewBinding.textInputLastname.text.isBlank()) {
            viewBinding.textInputLastname.setError(getString(R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputLastname.setError(null)
        }

        if (viewBinding.textInputCode.text.isBlank()) {
            viewBinding.textInputCode.setError(getString(R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputCode.setError(null)
        }

        if (!hasErrors()) {
            // Disabled before navigating, so a second tap during the transition cannot start
            // another registration pass.
            viewBinding.buttonRegister.isEnabled = false
            // The next steps read the names and code as the reader left them here.
            registrationViewModel.loadedUser = registrationViewModel.loadedUser?.copy(
                name = viewBinding.textInputFirstname.text.trim(),
                surname = viewBinding.textInputLastname.text.trim(),
                personalCode = viewBinding.textInputCode.text.trim()
            )
            // Navigation proceeds even when loadedUser was null, in which case the copy is null
            // and the typed values are not stored.
            findNavController().navigate(
                RegisterFormViispFragmentDirections.actionRegisterFormViispFragmentToRegisterFormStep2Fragment()
            )
        } else focusOnFirstInvalidInput()
    }
}
