/*
 * Start screen that offers login, anonymous use and registration, and shows the app version. Each
 * button first stores whether the user is anonymous in CredentialsStorage and then moves on. Login
 * and register navigate to destination ids inside this navigation graph. Anonymous use hands the
 * host activity to the module navigator instead.
 */
package lt.quararo.authorization.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.extension.setTypeface
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.typeface.TypefaceResolver
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentAuthorizationStartupBinding
import org.koin.android.ext.android.inject
import java.util.Locale

class AuthorizationStartUpFragment : Fragment(R.layout.fragment_authorization_startup) {

    /**
     * All four dependencies are resolved lazily on first use, with synchronized initialization.
     */
    private val typefaceResolver by inject<TypefaceResolver>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val moduleNavigator by inject<ModuleNavigatorInterface>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val credentialsStorage by inject<CredentialsStorage>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val config by inject<ConfigInterface>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The binding is read only from onViewCreated and the click handlers it sets, so it is used
     * while the view exists.
     */
    private val viewBinding by viewBinding(FragmentAuthorizationStartupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
    }

    private fun listen() {
        viewBinding.apply {
            startupLogin.apply {
                setOnClickListener {
                    // The flag is stored before navigating, so the next screen reads the updated
                    // value.
                    credentialsStorage.setIsAnon(false)
                    findNavController().navigate(R.id.authorizationProviderFragment)
                }
                setTypeface(typefaceResolver)
            }

            startupAnonymous.apply {
                setOnClickListener {
                    credentialsStorage.setIsAnon(true)
                    // Leaves this navigation graph. The host activity must be an
                    // AppCompatActivity, or the cast throws ClassCastException.
                    moduleNavigator.navigateAfterAuthorization(requireActivity() as AppCompatActivity)
                }
                setTypeface(typefaceResolver)
            }

            startupRegister.apply {
                setOnClickListener {
                    credentialsStorage.setIsAnon(false)
                    findNavController().navigate(R.id.registerProviderFragment)
                }
                setTypeface(typefaceResolver)
            }

            startupOnboard.apply {
                setOnClickListener {
                }
                setTypeface(typefaceResolver)
            }

            // With versionName "2.4.1", flavorType "prod" and versionCode 57, this shows
            // "2.4.1Prod (57)". Locale.ROOT keeps the capitalisation of the first letter the same
            // on every device locale.
            tvVersion.text =
                "${config.versionName}${
                    config.flavorType.replaceFirstChar {
                        it.uppercase(
                            Locale.ROOT
                        )
                    }
                } (${config.versionCode})"
        }
    }
}
