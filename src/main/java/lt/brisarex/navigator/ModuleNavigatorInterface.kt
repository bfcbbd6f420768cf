package lt.brisarex.navigator

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Navigation between the modules; the app implements it.
 */
interface ModuleNavigatorInterface {
    fun navigateAfterAuthorization(activity: AppCompatActivity)

    fun navigateToInitial()

    fun openPlayer(view: View)
}
