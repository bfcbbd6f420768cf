/*
 * Fetches one publication by the publicationId argument and fills the screen from it. The play
 * button hands the publication to the activity-scoped MediaViewModel, and the comments toggle
 * shows or hides the comments added to their layout.
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.launch
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.repository.PublicationsRepository
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.showMessage
import lt.brisarex.formatter.DurationFormatter
import lt.brisarex.resolver.FormatTypeResolver
import lt.brisarex.ui.view.BindableCommentItem
import lt.brisarex.view.model.MediaViewModel
import lt.quararo.publications.R
import lt.quararo.publications.databinding.FragmentPublicationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * One publication: its title, authors, format, duration, play for a format that can be played,
 * and its comments under a toggle.
 */
class PublicationFragment : Fragment(R.layout.fragment_publication) {
    private val viewBinding by viewBinding(FragmentPublicationBinding::bind)
    private val publicationsRepository: PublicationsRepository by inject()
    /**
     * Activity-scoped, so the publication it opens is what the player screen shows.
     */
    private val mediaViewModel: MediaViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbarView.onTouchBackCallback { findNavController().popBackStack() }
        // Flips the toggle's expanded flag first, then matches the comments' visibility to the new
        // value.
        viewBinding.toggleComments.onToggle = {
            viewBinding.toggleComments.setIsExpanded(!viewBinding.toggleComments.expanded)
            viewBinding.comments.setIsVisible(viewBinding.toggleComments.expanded)
        }
        // Runs in the fragment's lifecycleScope, so the request ends with the fragment.
        lifecycleScope.launch {
            try {
                // A missing publicationId argument is read as 0 and still requested.
                show(publicationsRepository.getPublication(requireArguments().getInt("publicationId")))
            } catch (e: Exception) {
                // Any failure only shows the exception message, leaving the screen empty.
                showMessage(e.message)
            }
        }
    }

    private fun show(publication: Publication) = with(viewBinding) {
        title.text = publication.title
        // Authors are joined with ", ", and an author without a title adds an empty entry between
        // separators.
        authors.text = publication.authors.orEmpty().joinToString { it.title.orEmpty() }
        format.text = FormatTypeResolver.resolveName(publication.format)
        format.setCompoundDrawablesRelativeWithIntrinsicBounds(FormatTypeResolver.resolveIcon(publication.format), 0, 0, 0)
        // A missing duration shows as zero.
        val duration = publication.duration ?: 0
        this.duration.text = DurationFormatter.getFormatted(duration)
        this.duration.contentDescription = DurationFormatter.getFormattedDescription(duration, requireContext())
        // The click listener is set even when the button is hidden for a format that cannot be
        // played.
        buttonPlay.setIsVisible(FormatTypeResolver.canBePlayed(publication.format))
        buttonPlay.setOnClickListener { mediaViewModel.open(publication) }
        val comments = publication.comments.orEmpty()
        // The toggle shows the count as text; it is zero when the publication has no comments.
        toggleComments.count = comments.size.toString()
        // Cleared first, so calling show again does not duplicate the comments.
        this.comments.removeAllViews()
        // Each comment view gets its index in the list as its position.
        comments.forEachIndexed { position, comment ->
            this.comments.addView(BindableCommentItem(requireContext()).apply { bind(comment, position) })
        }
    }
}
