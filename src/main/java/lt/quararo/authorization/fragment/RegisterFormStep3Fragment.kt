/*
 * Runs the last step of a three-step registration form. It collects disability details with a
 * supporting document, consent switches and subscription choices, then submits them through the
 * activity-scoped RegistrationViewModel that the earlier steps also use. listen wires the inputs,
 * and checkInputVisibility shows the disability inputs only while the disability switch is on.
 * doRegister validates the inputs and calls setAdditionalInfo. observe reacts to registerState: it
 * shows a spinner while loading, a dialog and then post-authorization navigation on success, and
 * on field errors a dialog whose dismissal pops back to the step that owns the failing field.
 */
package lt.quararo.authorization.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.drawable.factory.IndeterminateDrawableFactory
import lt.brisarex.extension.localize
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import lt.brisarex.extension.showMessage
import lt.brisarex.helpers.CustomLinkMovementMethod
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import lt.brisarex.ui.fragment.FormFragment
import lt.brisarex.ui.input.SelectInput
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentRegisterFormStep3Binding
import lt.quararo.authorization.view.model.RegisterState
import lt.quararo.authorization.view.model.RegistrationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegisterFormStep3Fragment : FormFragment(R.layout.fragment_register_form_step3) {
    private val typefaceResolver by inject<TypefaceResolver>()
    private val viewBinding by viewBinding(FragmentRegisterFormStep3Binding::bind)
    private val registrationViewModel by activityViewModel<RegistrationViewModel>()
    private val moduleNavigator by inject<ModuleNavigatorInterface>()
    private val alertDialogFactory by inject<AlertDialogFactory>()
    /**
     * Declared as a property initializer so it is registered while the fragment is being created,
     * which the Activity Result API requires. A single picked file arrives as data, and a
     * multi-selection arrives as clipData.
     */
    private val filesActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { uri ->
                viewBinding.fileInputDocument.value = listOf(uri)
                // While the fragment has a view, this return skips the clipData branch, so a
                // result with a single URI keeps only that URI.
                view?.let {
                    it.announceForAccessibility(getString(lt.brisarex.R.string.messages_attached_desc))
                    return@registerForActivityResult
                }
            }

            result.data?.clipData?.let { clipData ->
                val uris = arrayListOf<Uri>()
                // Copies every clip item's URI in order, so picking three files sets a
                // three-element list.
                for (i in 0 until clipData.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
                viewBinding.fileInputDocument.value = uris
            }
        }

    /**
     * listen must run before observe, so the listeners and the initial visibility are in place
     * before the first registerState value arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
        observe()
    }

    private fun listen() {
        with(viewBinding) {
            buttonRegister.setOnClickListener { doRegister() }
            buttonRegister.setTypeface(typefaceResolver)

            switchHaveDisability.setOnClickListener {
                checkInputVisibility()
            }

            // Each repository id becomes both the option id and the suffix of a localization key.
            // For example, the id "other" is labelled by
            // "register.form.nature_of_disability.other", and that id is the one the "other"
            // checks below compare against.
            selectNatureOfDisability.options =
                registrationViewModel.userRepository.natureOfDisabilities
                    .map {
                        SelectInput.Option(
                            it,
                            "register.form.nature_of_disability.$it".localize(requireContext())
                        )
                    }

            selectNatureOfDisability.isRequired = true
            selectNatureOfDisability.setOnValueChange {
                checkInputVisibility()
            }

            // The input launches the picker through this launcher, and results come back through
            // the callback declared above.
            fileInputDocument.initPicker(filesActivityResultLauncher)

            switchRule1Label.movementMethod = CustomLinkMovementMethod {
                findNavController().navigate(
                    R.id.moreContentFragment,
                    bundleOf("contentType" to "terms")
                )
            }

            switchRule2Label.movementMethod = CustomLinkMovementMethod {
                findNavController().navigate(
                    R.id.moreContentFragment,
                    bundleOf("contentType" to "privacy")
                )
            }

            textOtherNatureOfDisability.isRequired = true

            fileInputDocument.isRequired = true

            switchHaveDisability.setTypeface(typefaceResolver)
            switchRule1.setTypeface(typefaceResolver)
            switchRule1Label.setTypeface(typefaceResolver)
            switchRule2.setTypeface(typefaceResolver)
            switchRule2Label.setTypeface(typefaceResolver)
            switchSubEmail.setTypeface(typefaceResolver)
            switchSubSms.setTypeface(typefaceResolver)
            subscribeTitle.setTypeface(typefaceResolver)

            formTitle.setTypeface(typefaceResolver)
        }
        // Applies visibility once at setup so the disability inputs start hidden unless the switch
        // is already checked.
        checkInputVisibility()
    }

    private fun checkInputVisibility() {
        with(viewBinding) {
            fileInputDocument.isVisible = switchHaveDisability.isChecked
            selectNatureOfDisability.visibility = fileInputDocument.visibility

            // The free-text field appears only when both conditions hold: the switch is on and the
            // chosen option id is "other".
            textOtherNatureOfDisability.setIsVisible(
                switchHaveDisability.isChecked &&
                    selectNatureOfDisability.value?.id == "other"
            )
        }
    }

    private fun checkErrors(errorsList: Map<String, Array<String>>? = null) {
        errorsList?.forEach { fieldName, error ->
        }
    }

    /**
     * Every check runs without stopping early, so all invalid inputs show their errors at once.
     * Each check also clears its error when the input is valid, so errors from an earlier attempt
     * do not linger.
     */
    private fun doRegister() {
        with(viewBinding) {
            // Both rule switches must be on whatever the disability choice.
            if (!switchRule1.isChecked) {
                switchRule1.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
            } else {
                switchRule1.setError(null)
            }

            if (!switchRule2.isChecked) {
                switchRule2.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
            } else {
                switchRule2.setError(null)
            }

            // The disability inputs are validated only while the switch is on. When it is off,
            // their old errors are left as they were.
            if (switchHaveDisability.isChecked) {
                if (selectNatureOfDisability.stringValue == null) {
                    selectNatureOfDisability.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
                } else {
                    selectNatureOfDisability.setError(null)
                }

                if (selectNatureOfDisability.stringValue == "other" && textOtherNatureOfDisability.text.isBlank()) {
                    textOtherNatureOfDisability.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
                } else {
                    textOtherNatureOfDisability.setError(null)
                }

                if (fileInputDocument.value.isNullOrEmpty()) {
                    fileInputDocument.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
                } else {
                    fileInputDocument.setError(null)
                }
            }

            // hasErrors comes from FormFragment and is read after the checks above have set or
            // cleared each input's error.
            if (!hasErrors()) {
                // The button stays disabled until registerState emits a result, which stops
                // repeated submissions while a request is pending.
                viewBinding.buttonRegister.isEnabled = false

                // The disability fields are sent as null when the switch is off, so values typed
                // before turning it off are not submitted. For example, with the switch on,
                // "other" selected and the text "X", this sends "other", "X" and the picked file
                // list.
                registrationViewModel.setAdditionalInfo(
                    email = false,
                    address = null,
                    haveDisability = switchHaveDisability.isChecked,
                    natureOfDisability = if (switchHaveDisability.isChecked) {
                        selectNatureOfDisability.stringValue
                    } else {
                        null
                    },
                    otherNatureOfDisability = if (switchHaveDisability.isChecked && selectNatureOfDisability.stringValue == "other") {
                        textOtherNatureOfDisability.text
                    } else {
                        null
                    },
                    consent = switchRule1.isChecked,
                    declaration = switchRule1.isChecked,
                    subscribeEmail = switchSubEmail.isChecked,
                    subscribeSms = switchSubSms.isChecked,
                    document = if (switchHaveDisability.isChecked) {
                        fileInputDocument.value
                    } else {
                        null
                    }
                )
            } else {
                // Focus moves to the first input that reported an error.
                focusOnFirstInvalidInput()
            }
        }
    }

    private fun observe() {
        registrationViewModel.registerState.observe(viewLifecycleOwner) { result ->
            viewBinding.buttonRegister.isEnabled = true
            viewBinding.buttonRegister.setIcon(null)

            when (result) {
                is RegisterState.Loading -> {
                    viewBinding.buttonRegister.isEnabled = false
                    viewBinding.buttonRegister.setIcon(
                        IndeterminateDrawableFactory.create(
                            requireContext()
                        )
                    )
                }

                is RegisterState.Success -> {
                    // Navigation happens only from the positive button, which casts the host
                    // activity to AppCompatActivity.
                    AlertDialog.Builder(requireContext())
                        .setMessage(lt.brisarex.R.string.register_success)
                        .setPositiveButton(lt.brisarex.R.string.register_enter_app) { _, _ ->
                            moduleNavigator.navigateAfterAuthorization(requireActivity() as AppCompatActivity)
                        }
                        .show()
                }

                is RegisterState.Failure -> {
                    viewBinding.buttonRegister.isEnabled = true

                    if (result.errors != null) {
                        // Stores the errors in the activity-scoped model, which outlives this
                        // fragment when the stack is popped below.
                        registrationViewModel.setErrors(result.errors)
                        alertDialogFactory
                            .builder(context = requireContext())
                            .setPositiveButton(
                                lt.brisarex.R.string.action_ok,
                                null
                            )
                            .setOnDismissListener {
                                // Each key belonging to an earlier step pops back to that step's
                                // destination and keeps it on the stack, because inclusive is
                                // false. Keys for this step's own inputs match no branch, so the
                                // user stays here.
                                result.errors.keys.forEach { key ->
                                    when (key) {
                                        "name", "surname", "password", "password_confirmation" -> {
                                            findNavController().popBackStack(
                                                R.id.registerFormStep1Fragment,
                                                false
                                            )
                                        }

                                        "personal_code", "country", "phone", "email", "address" -> {
                                            findNavController().popBackStack(
                                                R.id.registerFormStep2Fragment,
                                                false
                                            )
                                        }
                                    }
                                }
                            }
                            .setMessage(lt.brisarex.R.string.register_form_has_errors)
                            .show()
                        checkErrors()
                    } else {
                        // When no field errors are present, only the failure message is shown and
                        // the user stays on this step.
                        showMessage(result.message)
                    }
                }
            }
        }
    }
}
