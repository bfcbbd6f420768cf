package lt.brisarex.extension

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

enum class BackButtonBehaviour {
    /**
     * Back at the start of a tab returns to the first tab.
     */
    POP_HOST_FRAGMENT
}

private const val BACK_STACK_NAME = "bottomNavigation"

/**
 * One NavHostFragment, with its own back stack, per graph; the menu item of a graph's id shows
 * that graph. A deep link of the intent selects the graph that has it.
 */
fun BottomNavigationView.setupWithNavController(
    fragmentManager: FragmentManager,
    navGraphIds: List<Int>,
    backButtonBehaviour: BackButtonBehaviour,
    containerId: Int,
    firstItemId: Int,
    intent: Intent,
    onItemSelected: (MenuItem) -> Unit
) {
    val isNew = fragmentManager.findFragmentByTag("$BACK_STACK_NAME#0") == null
    val hosts = navGraphIds.mapIndexed { index, navGraphId ->
        val tag = "$BACK_STACK_NAME#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).detach(it).commitNow()
            }
        host.navController.graph.id to host
    }.toMap()

    fun show(graphId: Int, addToBackStack: Boolean) {
        val selected = hosts.getValue(graphId)
        fragmentManager.beginTransaction().apply {
            hosts.values.filter { it != selected && !it.isDetached }.forEach { detach(it) }
            attach(selected)
            setPrimaryNavigationFragment(selected)
            setReorderingAllowed(true)
            if (addToBackStack) addToBackStack(BACK_STACK_NAME)
        }.commit()
    }

    if (isNew) {
        // Each NavHostFragment has already followed the intent's deep link if its graph has it.
        intent.data?.let { uri ->
            hosts.entries.find { menu.findItem(it.key) != null && it.value.navController.graph.hasDeepLink(uri) }
                ?.let { selectedItemId = it.key }
        }
        show(selectedItemId, false)
    }

    setOnNavigationItemSelectedListener { item ->
        if (!hosts.containsKey(item.itemId)) return@setOnNavigationItemSelectedListener false
        fragmentManager.popBackStack(BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (item.itemId != firstItemId) {
            show(item.itemId, backButtonBehaviour == BackButtonBehaviour.POP_HOST_FRAGMENT)
        }
        onItemSelected(item)
        true
    }
    val onBackStackChanged = FragmentManager.OnBackStackChangedListener {
        if (fragmentManager.backStackEntryCount == 0 && selectedItemId != firstItemId) {
            selectedItemId = firstItemId
        }
    }
    fragmentManager.addOnBackStackChangedListener(onBackStackChanged)
    // The fragment manager outlives this view: its listener goes with the view.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit

        override fun onViewDetachedFromWindow(view: View) = fragmentManager.removeOnBackStackChangedListener(onBackStackChanged)
    })
}
