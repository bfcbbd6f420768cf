/*
 * Shows the app's version from the injected config and opens the content screen for terms or
 * privacy. Both buttons go through openContent, which passes the content type in the argument
 * bundle.
 */
package lt.quararo.more.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.lab.elvis.full.R
import lt.quararo.more.databinding.FragmentMoreBinding
import org.koin.android.ext.android.inject

/**
 * The app's version, and the terms and privacy texts.
 */
class MoreFragment : Fragment(R.layout.fragment_more) {
    private val viewBinding by viewBinding(FragmentMoreBinding::bind)
    private val config: ConfigInterface by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version string takes versionName and versionCode as its two format arguments, in
        // that order.
        viewBinding.textViewVersion.text = getString(R.string.more_version, config.versionName, config.versionCode)
        viewBinding.buttonTerms.setOnClickListener { openContent("terms") }
        viewBinding.buttonPrivacy.setOnClickListener { openContent("privacy") }
    }

    /**
     * The "contentType" key must match the one MoreContentFragment reads, or that screen requests
     * an empty type.
     */
    private fun openContent(contentType: String) = findNavController().navigate(
        R.id.action_moreFragment_to_moreContentFragment,
        bundleOf("contentType" to contentType)
    )
}
