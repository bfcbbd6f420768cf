package lt.view.model

import android.view.MenuItem
import androidx.lifecycle.ViewModel

/**
 * The selected tab of the bottom navigation, kept while its fragment is recreated.
 */
class BottomNavigationViewModel : ViewModel() {
    var itemSelected: MenuItem? = null
}
