/*
 * Shows the media that MediaViewModel reports and sends play/pause and close taps back to it. The
 * screen follows mediaFlow while its view is started: each Media state redraws title, position and
 * button text, and a Closed state leaves the screen. The view model is scoped to the activity, so
 * this screen shares it with any other fragment of that activity that asks for it.
 */
package lt.quararo.player.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.launch
import lt.brisarex.formatter.DurationFormatter
import lt.brisarex.view.model.MediaState
import lt.brisarex.view.model.MediaViewModel
import lt.quararo.player.R
import lt.quararo.player.databinding.FragmentPlayerBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The media that plays: its title, position and length, play/pause and close.
 */
class PlayerFragment : Fragment(R.layout.fragment_player) {
    private val viewBinding by viewBinding(FragmentPlayerBinding::bind)
    /**
     * Activity-scoped, so closing here closes the same media every fragment of the activity sees.
     */
    private val mediaViewModel: MediaViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbarView.onTouchBackCallback { findNavController().popBackStack() }
        // Only asks the view model to toggle; the button text changes when the next Media state
        // arrives.
        viewBinding.buttonPlayPause.setOnClickListener { mediaViewModel.toggle() }
        // Does not pop the screen itself; popping happens when the flow reports Closed.
        viewBinding.buttonClose.setOnClickListener { mediaViewModel.close() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the flow when
            // it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Media and Closed act; any other state leaves the screen as it is.
                mediaViewModel.mediaFlow.collect { mediaState ->
                    when (mediaState) {
                        is MediaState.Media -> show(mediaState)
                        is MediaState.Closed -> findNavController().popBackStack()
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun show(media: MediaState.Media) = with(viewBinding) {
        title.text = media.title
        // Formats progress and progressMax as durations into the same position string, as
        // "position of length".
        position.text = getString(
            R.string.player_position,
            DurationFormatter.getFormatted(media.progress),
            DurationFormatter.getFormatted(media.progressMax)
        )
        // Spoken forms of the same two durations, so screen readers do not read the digits.
        position.contentDescription = getString(
            R.string.player_position,
            DurationFormatter.getFormattedDescription(media.progress, requireContext()),
            DurationFormatter.getFormattedDescription(media.progressMax, requireContext())
        )
        // The label names the action a tap would take: pause while playing, play otherwise.
        buttonPlayPause.setText(if (media.isPlaying) R.string.player_pause else R.string.player_play)
    }
}
