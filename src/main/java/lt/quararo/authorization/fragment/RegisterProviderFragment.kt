/*
 * Shows two ways to register and sends the user on from each one. The credentials button moves
 * through the navigation graph to the first form step. The Viisp button starts
 * ViispAuthorizationActivity through an activity-result launcher. Once the view exists, the label
 * and both buttons take their typeface from the injected resolver.
 */
package lt.quararo.authorization.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.data.model.extra.ExtraArgumentType
import lt.brisarex.extension.setTypeface
import lt.brisarex.typeface.TypefaceResolver
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentRegisterProviderBinding
import lt.quararo.authorization.ui.activity.ViispAuthorizationActivity
import org.koin.android.ext.android.inject

internal class RegisterProviderFragment : Fragment(R.layout.fragment_register_provider) {

    private val typefaceResolver by inject<TypefaceResolver>()
    private val viewBinding by viewBinding(FragmentRegisterProviderBinding::bind)

    /**
     * Created as a property initializer so it is registered before the fragment reaches STARTED,
     * as the Activity Result API requires. The callback checks whether the IsAuthorized extra,
     * which defaults to false, equals false. A null result intent makes that check false.
     */
    private val activityResultLauncherViisp =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.data?.getBooleanExtra(ExtraArgumentType.IsAuthorized.value, false) == false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
    }

    /**
     * Called from onViewCreated because the binding delegate needs the created view, and calling
     * it any earlier would leave nothing to bind.
     */
    private fun listen() = with(viewBinding) {
        authorizationLabel.setTypeface(typefaceResolver)

        registerCredentials.apply {
            setOnClickListener {
                findNavController().navigate(
                    RegisterProviderFragmentDirections
                        .actionRegisterProviderFragmentToRegisterFormStep1Fragment()
                )
            }

            setTypeface(typefaceResolver)
        }

        registerViisp.apply {
            setOnClickListener {
                activityResultLauncherViisp.launch(
                    Intent(
                        context,
                        ViispAuthorizationActivity::class.java
                    )
                )
            }

            setTypeface(typefaceResolver)
        }
    }
}
