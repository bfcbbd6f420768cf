/*
 * Hosts the login layout and, on a tap of its VIISP button, starts ViispAuthorizationActivity on
 * top of it.
 */
package lt.quararo.authorization.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.quararo.authorization.R
import lt.quararo.authorization.databinding.FragmentAuthorizationProviderBinding
import lt.quararo.authorization.ui.activity.ViispAuthorizationActivity

/**
 * The login screen: signing in goes through VIISP.
 */
class AuthorizationProviderFragment : Fragment(R.layout.fragment_authorization_provider) {
    /**
     * The delegate binds the fragment's own view, so the binding is read only once the view
     * exists, as in onViewCreated.
     */
    private val viewBinding by viewBinding(FragmentAuthorizationProviderBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.loginWithViisp.setOnClickListener {
            // Started with plain startActivity, so no result comes back to this fragment and it
            // keeps no sign-in state.
            startActivity(Intent(requireContext(), ViispAuthorizationActivity::class.java))
        }
    }
}
