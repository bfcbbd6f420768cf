/*
 * Runs the second registration step: it collects personal code, email, phone, address, country
 * and, for minors, an attached document, then hands them to the activity-scoped
 * RegistrationViewModel. onViewCreated first configures and prefills the inputs through listen(),
 * then subscribes to registerState through observe(). The Loading, Failure and Success states
 * drive the register button, the field errors and navigation to step 3. The personal code decides
 * through checkDocVisibility whether the document input is shown, and doRegister validates that
 * input only when it is visible. Files chosen in the external picker come back through
 * filesActivityResultLauncher into fileInputDoc.value, which doRegister submits as fileUrls.
 */
package lt.quararo.authorization.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.time.DateTimeException
import java.time.LocalDate
import lt.brisarex.extension.isVisible
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import lt.brisarex.drawable.factory.IndeterminateDrawableFactory
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import lt.brisarex.ui.fragment.FormFragment
import lt.brisarex.ui.input.SelectInput
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentRegisterFormStep2Binding
import lt.quararo.authorization.view.model.RegisterState
import lt.quararo.authorization.view.model.RegistrationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegisterFormStep2Fragment :
    FormFragment(R.layout.fragment_register_form_step2) {
    private val typefaceResolver: TypefaceResolver by inject()

    private val viewBinding: FragmentRegisterFormStep2Binding by viewBinding(FragmentRegisterFormStep2Binding::bind)
    private val registrationViewModel: RegistrationViewModel by activityViewModel()
    private val alertDialogFactory: AlertDialogFactory by inject()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment starts; listen() passes it to fileInputDoc.initPicker.
     */
    private val filesActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A single picked file arrives as data.data and replaces the input value with a
            // one-item list.
            val uri = it.data?.data
            if (uri != null) {
                viewBinding.fileInputDoc.value = listOf(uri)
                view?.let { rootView ->
                    rootView.announceForAccessibility(getString(lt.brisarex.R.string.messages_attached_desc))
                    // Skips the clip data branch; this return sits inside the view check, so
                    // without a view the clip data is still examined.
                    return@registerForActivityResult
                }
            }

            // Several picked files arrive as clipData instead; each item's uri is collected in
            // order and replaces any earlier selection.
            val clipData = it.data?.clipData
            if (clipData != null) {
                val files = mutableListOf<Uri>()
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    files.add(item.uri)
                }
                viewBinding.fileInputDoc.value = files
                return@registerForActivityResult
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inputs are configured and prefilled before the state observer is attached.
        listen()
        observe()
    }

    private fun listen() {
        with(viewBinding) {
            formTitle.setTypeface(typefaceResolver)
            buttonRegister.setOnClickListener {
                doRegister()
            }
            buttonRegister.setTypeface(typefaceResolver)
            // Options use each country's code as id and its display name as label, so setValueById
            // below expects codes such as "LT".
            selectInputCountry.options = (
                registrationViewModel.userRepository.countries.map {
                    SelectInput.Option(it.country, it.displayCountry)
                }
            )
            textInputCode.isRequired = true
            textInputPhone.isRequired = true
            textInputEmail.isRequired = true
            textInputAddress.isRequired = true
            selectInputCountry.isRequired = true
            fileInputDoc.isRequired = true
            fileInputDoc.initPicker(filesActivityResultLauncher)
            // Every edit of the personal code re-runs the age check, so the document input appears
            // or disappears while the user types.
            textInputCode.onTextChanges = {
                checkDocVisibility()
            }

            // When a user was loaded, its values prefill the form and missing ones become empty; a
            // non-blank personal code is locked read-only. Without a user, all fields are cleared
            // and the country falls back to "LT".
            registrationViewModel.loadedUser?.let {
                textInputCode.text = it.personalCode ?: ""
                textInputCode.setIsReadOnly(!it.personalCode.isNullOrBlank())
                textInputEmail.text = it.email ?: ""
                textInputPhone.text = it.phone ?: ""
                textInputAddress.text = it.address ?: ""
                selectInputCountry.setValueById(it.country ?: "LT")
            } ?: kotlin.run {
                textInputCode.text = ""
                textInputEmail.text = ""
                textInputPhone.text = ""
                textInputAddress.text = ""
                selectInputCountry.setValueById("LT")
            }
            // Evaluated once after prefill so the document input matches a prefilled code.
            checkDocVisibility()
        }
    }

    private fun observe() {
        registrationViewModel.registerState.observe(viewLifecycleOwner) { registerState ->
            viewBinding.buttonRegister.icon = null
            viewBinding.buttonRegister.isEnabled = true
            when (registerState) {
                is RegisterState.Failure -> {
                    // Server errors are shown on the matching inputs before the dialog appears.
                    checkErrors(registerState.errors)
                    alertDialogFactory.notify(
                        requireContext(),
                        getString(lt.brisarex.R.string.register_form_has_errors)
                    ).show()
                }

                is RegisterState.Loading -> {
                    viewBinding.buttonRegister.icon =
                        IndeterminateDrawableFactory.create(requireContext())
                    viewBinding.buttonRegister.isEnabled = false
                }

                is RegisterState.Success -> {
                    // Success moves to step 3 through the generated navigation action.
                    findNavController().navigate(
                        RegisterFormStep2FragmentDirections.actionRegisterFormStep2FragmentToRegisterFormStep3Fragment()
                    )
                }
            }
        }
    }

    // The first digit of the personal code gives the century of birth, the next six digits the birth date;
    // the document input is shown only for persons younger than 18.
    private fun checkDocVisibility() {
        // Anything other than exactly 11 characters hides the document input. Example:
        // "50501011234" has first digit 5, so year 05 becomes 2005, and month 01 with day 01 gives
        // 2005-01-01. First digits below 3 map to the 1800s, 3 and 4 to the 1900s, and all others
        // to the 2000s.
        if (viewBinding.textInputCode.text.length == 11) {
            val firstNumberOfPersonalCode = viewBinding.textInputCode.text.substring(0, 1).toInt()
            var year = viewBinding.textInputCode.text.substring(1, 3).toInt()
            when {
                firstNumberOfPersonalCode < 3 -> {
                    year += 1800
                }

                firstNumberOfPersonalCode < 5 -> {
                    year += 1900
                }

                else -> {
                    year += 2000
                }
            }
            val month = viewBinding.textInputCode.text.substring(3, 5).toInt()
            val day = viewBinding.textInputCode.text.substring(5, 7).toInt()

            try {
                // An impossible date, such as month 13, makes LocalDate.of throw, which hides the
                // input.
                val date = LocalDate.of(year, month, day)
                val adultDate = LocalDate.now().minusYears(18)
                // isAfter is strict, so someone turning 18 today counts as an adult and the input
                // is hidden.
                viewBinding.fileInputDoc.setIsVisible(date.isAfter(adultDate))
            } catch (e: DateTimeException) {
                viewBinding.fileInputDoc.setIsVisible(false)
            }
        } else {
            viewBinding.fileInputDoc.setIsVisible(false)
        }
    }

    /**
     * Keys are matched to inputs by the server's field names, and each field's messages are joined
     * with ", ". Keys not listed, such as document errors, are ignored, and a null map only moves
     * focus.
     */
    private fun checkErrors(errorsList: Map<String, Array<String>>? = null) {
        errorsList?.forEach { (field, message) ->
            val errorMessage = message.joinToString(", ")
            when (field) {
                "personal_code" -> viewBinding.textInputCode.setError(errorMessage)
                "phone" -> viewBinding.textInputPhone.setError(errorMessage)
                "email" -> viewBinding.textInputEmail.setError(errorMessage)
                "address" -> viewBinding.textInputAddress.setError(errorMessage)
                "country" -> viewBinding.selectInputCountry.setError(errorMessage)
            }
        }
        focusOnFirstInvalidInput()
    }

    private fun doRegister() {
        // Each check sets or clears its field's error, so errors from an earlier attempt or from
        // the server disappear once the field is fixed.
        if (viewBinding.textInputCode.text.isBlank()) {
            viewBinding.textInputCode.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputCode.setError(null)
        }

        // The document is required only when the age check has shown the input.
        if (viewBinding.fileInputDoc.isVisible() && viewBinding.fileInputDoc.value == null) {
            viewBinding.fileInputDoc.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.fileInputDoc.setError(null)
        }

        if (viewBinding.textInputEmail.text.isBlank()) {
            viewBinding.textInputEmail.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(viewBinding.textInputEmail.text).matches()) {
            viewBinding.textInputEmail.setError(getString(lt.brisarex.R.string.register_invalid_not_email))
        } else {
            viewBinding.textInputEmail.setError(null)
        }

        if (viewBinding.textInputAddress.text.isBlank()) {
            viewBinding.textInputAddress.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputAddress.setError(null)
        }

        if (viewBinding.textInputPhone.text.isBlank()) {
            viewBinding.textInputPhone.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.textInputPhone.setError(null)
        }

        if (viewBinding.selectInputCountry.value == null) {
            viewBinding.selectInputCountry.setError(getString(lt.brisarex.R.string.register_invalid_not_empty))
        } else {
            viewBinding.selectInputCountry.setError(null)
        }

        // When hasErrors() reports none, the button is disabled at once; the observer re-enables
        // it when the next state arrives.
        if (!hasErrors()) {
            viewBinding.buttonRegister.isEnabled = false
            registrationViewModel.completeRegistration(
                personalCode = viewBinding.textInputCode.text.trim().toString(),
                email = viewBinding.textInputEmail.text.trim().toString(),
                phone = viewBinding.textInputPhone.text.trim().toString(),
                country = viewBinding.selectInputCountry.stringValue,
                address = viewBinding.textInputAddress.text.trim().toString(),
                fileUrls = viewBinding.fileInputDoc.value
            )
        } else {
            focusOnFirstInvalidInput()
        }
    }
}
