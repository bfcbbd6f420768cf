/*
 * Loads one content block from ApiService when the view is created and shows its title and HTML
 * body. The back arrow pops the navigation stack, and a failed load only shows a message.
 */
package lt.quararo.more.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.launch
import lt.brisarex.data.api.ApiService
import lt.brisarex.extension.showMessage
import lt.lab.elvis.full.R
import lt.quararo.more.databinding.FragmentMoreContentBinding
import org.koin.android.ext.android.inject

/**
 * The content of the contentType argument ("terms", "privacy") from the API.
 */
class MoreContentFragment : Fragment(R.layout.fragment_more_content) {
    private val viewBinding by viewBinding(FragmentMoreContentBinding::bind)
    /**
     * Resolved by Koin on first use.
     */
    private val apiService: ApiService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbarView.onTouchBackCallback { findNavController().popBackStack() }
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                // A missing contentType argument becomes an empty string and is still requested.
                val block = apiService.getContent(requireArguments().getString("contentType").orEmpty())
                // Falls back to the block's own title when the attribute title or its lt value is
                // null.
                viewBinding.title.text = block.attribute?.title?.lt ?: block.title
                // The HTML is rendered in compact mode; a null body gives empty text.
                viewBinding.body.text = HtmlCompat.fromHtml(block.attribute?.body?.lt.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            } catch (e: Exception) {
                // Any failure, network or parsing, shows only the exception message and leaves the
                // view as inflated.
                showMessage(e.message)
            }
        }
    }
}
