/*
 * First step of the registration form: it checks first name, last name, email, password and its
 * repeat on the device, then passes them to a registration view model shared at activity scope. It
 * also observes that model's register state. Loading shows a spinner on a disabled button. Success
 * navigates to step two. Failure either marks the inputs named by backend errors and shows a
 * dialog, or shows just the message.
 */
package lt.quararo.authorization.fragment

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.drawable.factory.IndeterminateDrawableFactory
import lt.brisarex.extension.showMessage
import lt.brisarex.extension.setTypeface
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import lt.brisarex.ui.fragment.FormFragment
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentRegisterFormStep1Binding
import lt.quararo.authorization.view.model.RegisterState
import lt.quararo.authorization.view.model.RegistrationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegisterFormStep1Fragment :
    FormFragment(R.layout.fragment_register_form_step1) {

    private val typefaceResolver: TypefaceResolver by inject()
    private val viewBinding by viewBinding(FragmentRegisterFormStep1Binding::bind)
    /**
     * Scoped to the host activity rather than to this fragment, so its register state outlives
     * this fragment's view and can be shared with other screens in the same activity.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModel()
    private val alertDialogFactory: AlertDialogFactory by inject()

    /**
     * Requires at least one digit, one lowercase letter, one uppercase letter and one non-word
     * character or underscore, with 8 to 64 characters in total.
     */
    val PASSWORD_PATTERN = "^((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[\\W_]).{8,64})\$"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listen()
        observe()
    }

    private fun listen() {
        viewBinding.formTitle.setTypeface(typefaceResolver)

        viewBinding.buttonRegister.setOnClickListener { doRegister() }
        viewBinding.buttonRegister.setTypeface(typefaceResolver)

        viewBinding.textInputFirstname.isRequired = true
        viewBinding.textInputLastname.isRequired = true
        viewBinding.textInputEmail.isRequired = true
        viewBinding.textInputPassword.isRequired = true
        viewBinding.textInputPasswordRepeat.isRequired = true

        // Pressing enter on the last input submits the form, the same as tapping the button.
        viewBinding.textInputPasswordRepeat.onEnter = {
            doRegister()
            false
        }
    }

    private fun observe() {
        // Each emission first clears the spinner and re-enables the button, so only the Loading
        // branch leaves the button disabled.
        registrationViewModel.registerState.observe(viewLifecycleOwner) { registerState ->
            viewBinding.buttonRegister.icon = null
            viewBinding.buttonRegister.isEnabled = true

            when (registerState) {
                is RegisterState.Success -> {
                    findNavController().navigate(
                        RegisterFormStep1FragmentDirections.actionRegisterFormStep1FragmentToRegisterFormStep2Fragment()
                    )
                }
                is RegisterState.Failure -> {
                    // A non-null error map means field-level errors. The dialog text falls back to
                    // a generic string when the message is null. With no map, only the message is
                    // shown.
                    registerState.errors?.let { errors ->
                        checkErrors(errors)

                        alertDialogFactory.notify(
                            requireContext(),
                            registerState.message ?: getString(lt.brisarex.R.string.register_form_has_errors)
                        ).show()

                    } ?: showMessage(registerState.message)
                }
                is RegisterState.Loading -> {
                    viewBinding.buttonRegister.icon = IndeterminateDrawableFactory.create(
                        requireContext()
                    )

                    viewBinding.buttonRegister.isEnabled = false
                }
            }
        }
    }

    /**
     * Process any available errors from backend, show them in corresponding fields
     */
    private fun checkErrors(errors: Map<String, Array<String>>? = null) {
        // Each backend key maps to one input, and its messages are joined. For example, "password"
        // with ["too short", "weak"] becomes "too short, weak". Keys not listed here are ignored.
        errors?.forEach { (fieldName: String, fieldErrors: Array<String>) ->
            val targetField = when (fieldName) {
                "email" -> viewBinding.textInputEmail
                "password" -> viewBinding.textInputPassword
                "password_confirmation" -> viewBinding.textInputPasswordRepeat
                "name" -> viewBinding.textInputFirstname
                "surname" -> viewBinding.textInputLastname
                else -> null
            }

            targetField?.setError(fieldErrors.joinToString(", "))
        }

        focusOnFirstInvalidInput()
    }

    /**
     * Every field is checked on its own, so all problems show at once. Valid fields have their
     * error cleared with null, so earlier messages do not linger.
     */
    private fun doRegister() {
        if (viewBinding.textInputFirstname.text.isBlank()) {
            viewBinding.textInputFirstname.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputFirstname.setError(null)
        }

        if (viewBinding.textInputLastname.text.isBlank()) {
            viewBinding.textInputLastname.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputLastname.setError(null)
        }

        if (viewBinding.textInputEmail.text.isBlank()) {
            viewBinding.textInputEmail.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(viewBinding.textInputEmail.text).matches()) {
            viewBinding.textInputEmail.setError(getString(lt.brisarex.R.string.register_invalid_not_email))
        } else {
            viewBinding.textInputEmail.setError(null)
        }

        if (viewBinding.textInputPassword.text.isBlank()) {
            viewBinding.textInputPassword.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else if (viewBinding.textInputPassword.text.length < 8) {
            viewBinding.textInputPassword.setError(getString(lt.brisarex.R.string.register_invalid_too_short))
        } else if (!viewBinding.textInputPassword.text.matches(Regex(PASSWORD_PATTERN))) {
            viewBinding.textInputPassword.setError(getString(lt.brisarex.R.string.register_invalid_too_simple))
        } else if (viewBinding.textInputPassword.text != viewBinding.textInputPasswordRepeat.text) {
            viewBinding.textInputPassword.setError(getString(lt.brisarex.R.string.register_invalid_password_not_match))
            viewBinding.textInputPasswordRepeat.setError(getString(lt.brisarex.R.string.register_invalid_password_not_match))
        } else {
            viewBinding.textInputPassword.setError(null)
            viewBinding.textInputPasswordRepeat.setError(null)
        }

        if (!hasErrors()) {
            // The button is disabled at once so a second tap cannot submit again before the
            // Loading state arrives.
            viewBinding.buttonRegister.isEnabled = false
            registrationViewModel.register(
                firstName = viewBinding.textInputFirstname.text,
                lastName = viewBinding.textInputLastname.text,
                email = viewBinding.textInputEmail.text,
                password = viewBinding.textInputPassword.text,
                passwordRepeat = viewBinding.textInputPasswordRepeat.text
            )
        } else {
            focusOnFirstInvalidInput()
        }
    }
}
