/*
 * Hosts a bottom navigation bar that switches between several navigation graphs shown in child
 * fragments, along with a minimized media player bar. When the view is created, it wires the
 * player's buttons to the activity-scoped media view model, removes one menu item for anonymous
 * users and restores the last selected tab from its own view model. It then hands the graph list
 * to a navigation helper. Every tab change is written back to that view model, so the selection
 * outlives the view. Player visibility and content then follow the media state flow.
 */
package lt.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lt.R
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.extension.BackButtonBehaviour
import lt.brisarex.extension.gone
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setupWithNavController
import lt.brisarex.extension.visible
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.view.model.MediaState
import lt.brisarex.view.model.MediaViewModel
import lt.databinding.FragmentBottomNavigationBinding
import lt.view.model.BottomNavigationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomNavigationViewFragment :
    Fragment(R.layout.fragment_bottom_navigation) {

    private val viewBinding by viewBinding(FragmentBottomNavigationBinding::bind)

    private val moduleNavigator: ModuleNavigatorInterface by inject()
    private val bottomNavigationViewModel: BottomNavigationViewModel by viewModel()
    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * media state.
     */
    private val mediaViewModel: MediaViewModel by activityViewModel()

    private val credentialsStorage: CredentialsStorage by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            playerMinimized.apply {
                val hasPublication = mediaViewModel.hasPublication()
                // Sets the starting visibility before the flow emits anything, so an already
                // loaded publication shows at once.
                setIsVisible(hasPublication)
                // Opens the full player from the minimized one
                onTouchToggle { moduleNavigator.openPlayer(view) }
                onTouchPlayPause { mediaViewModel.toggle() }
                // Hides the bar immediately rather than waiting for a Closed state to arrive from
                // the flow.
                onTouchClose {
                    mediaViewModel.close()
                    gone()
                }
            }

            // Remove my publications menu item if it's an anon
            if (credentialsStorage.isAnon) {
                bottomNavigationView.menu.removeItem(R.id.my_publications_navigation_graph)
            }

            bottomNavigationView.apply {
                // Restore Selected Item Set by bottomNavigationViewModel
                selectedItemId =
                    bottomNavigationViewModel.itemSelected?.itemId
                        ?: R.id.publications_navigation_graph

                val navGraphIds: List<Int> = listOf(
                    lt.lab.elvis.full.R.navigation.authorization_navigation_graph,
                    lt.lab.elvis.full.R.navigation.publications_navigation_graph,
                    lt.lab.elvis.full.R.navigation.themes_navigation_graph,
                    lt.quararo.more.R.navigation.more_navigation_graph,
                    lt.quararo.player.R.navigation.player_navigation_graph,
                    lt.lab.elvis.full.R.navigation.mypublications_navigation_graph
                )
                // Uses the child fragment manager so each graph's host fragment is nested in this
                // fragment. The publications graph is also the fallback tab used above when
                // nothing was stored. The callback records every newly selected item for restoring
                // later.
                setupWithNavController(
                    childFragmentManager,
                    navGraphIds,
                    BackButtonBehaviour.POP_HOST_FRAGMENT,
                    R.id.fragmentContainerView,
                    R.id.publications_navigation_graph,
                    requireActivity().intent
                ) { menuItem ->
                    bottomNavigationViewModel.itemSelected = menuItem
                }
            }

            observe()
        }
    }

    private fun observe() {
        // Launched in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed and never touches a binding that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each
            // return. collectLatest drops an unfinished update when a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mediaViewModel.mediaFlow.collectLatest { mediaState ->
                    updatePlayerMinimized(mediaState)
                }
            }
        }
    }

    private fun updatePlayerMinimized(mediaState: MediaState) {
        // Opened and Closed only toggle visibility, while Media fills in the content through
        // chained setters, with a null title shown as an empty string. Any other state is ignored.
        when (mediaState) {
            is MediaState.Opened ->
                viewBinding.playerMinimized.visible()
            is MediaState.Closed ->
                viewBinding.playerMinimized.gone()
            is MediaState.Media ->
                viewBinding.playerMinimized
                    .setIsPlaying(mediaState.isPlaying)
                    .setTitle(mediaState.title ?: "")
                    .setProgress(mediaState.progress)
                    .setProgressMax(mediaState.progressMax)
            else -> Unit
        }
    }
}
