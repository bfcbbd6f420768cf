/*
 * Moves between app modules. After authorization it switches the main NavHost to the bottom
 * navigation graph. It can also restart MainActivity in a fresh task, and it opens the player
 * graph from any view inside a NavHost.
 */
package lt.navigator

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import lt.R
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.ui.activity.MainActivity

class ModuleNavigator(private val context: Context) : ModuleNavigatorInterface {

    /**
     * The bottom navigation takes the place of the authorization screens.
     */
    override fun navigateAfterAuthorization(activity: AppCompatActivity) {
        // The inclusive pop of navigation_graph removes the earlier screens from the back stack.
        activity.findNavController(R.id.mainNavigationContainer).navigate(
            R.id.bottomNavigationGraph,
            null,
            NavOptions.Builder().setPopUpTo(R.id.navigation_graph, true).build()
        )
    }

    /**
     * Starts the app again at its initial screen (MainActivity decides which).
     */
    override fun navigateToInitial() {
        // NEW_TASK is needed when starting from a non-activity context, and together with
        // CLEAR_TASK it clears the old task first.
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun openPlayer(view: View) {
        Navigation.findNavController(view).navigate(lt.lab.elvis.full.R.id.player_navigation_graph)
    }
}
