/*
 * Starts the whole app signed out or after a sign-in and checks the first screen, the bottom tabs,
 * each tab's back stack across recreation, and the mini player driven straight through the media
 * view model. signIn must run before start(), so the session already exists when the activity
 * comes up. Tabs are switched by setting the selected item id.
 */
package lt.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import lt.AppTest
import lt.R
import lt.brisarex.data.model.authorization.SocialAuthorizationType
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.repository.UserRepository
import lt.brisarex.ui.view.PlayerMinimizedView
import lt.brisarex.view.model.MediaViewModel
import lt.byText
import lt.shown
import lt.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext

class AppStartTest : AppTest() {
    /**
     * A getter, so after controller.recreate() the view of the new activity is the one read.
     */
    private val tabs get() = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    /**
     * Blocks until the suspending sign-in call returns, so the session is in place before the test
     * goes on.
     */
    private fun signIn(viispToken: String) = runBlocking {
        GlobalContext.get().get<UserRepository>().loginWithSocialCredentials(viispToken, SocialAuthorizationType.Viisp)
    }

    @Test
    fun signedOutStartsAtStartUpAndAnonymousOpensPublications() {
        start()
        // The version name followed by the version code in parentheses.
        assertEquals("1.0.7(0)-fullProd (1000700)", activity.findViewById<TextView>(lt.quararo.authorization.R.id.tvVersion).text.toString())
        activity.byText("Tęsti be paskyros").performClick()
        waitFor { texts().contains("Pikčiurnienė") }
        assertEquals(R.id.publications_navigation_graph, tabs.selectedItemId)
        // An anonymous session gets no my-publications tab.
        assertNull(tabs.menu.findItem(R.id.my_publications_navigation_graph))
    }

    @Test
    fun registeredSessionListsOnlyItsOwnPublications() {
        signIn("viisp-ona")
        start()
        assertNotNull(tabs.menu.findItem(R.id.my_publications_navigation_graph))
        tabs.selectedItemId = R.id.my_publications_navigation_graph
        waitFor { texts().contains("Metai") }
        // The only list on screen must hold exactly four adapter items.
        assertEquals(4, activity.window.decorView.shown().filterIsInstance<RecyclerView>().single().adapter!!.itemCount)
        assertTrue(texts().containsAll(listOf("Mano leidiniai", "Altorių šešėly")))
        // Exactly one request under /user, for page 1, so the list is loaded only once.
        assertEquals(listOf("/user/publications?page=1"), server.requests.filter { it.startsWith("/user") })
    }

    @Test
    fun tabsKeepTheirBackStacksAndTheSelectionSurvivesRecreation() {
        signIn("viisp-ona")
        start()
        tabs.selectedItemId = R.id.more_navigation_graph
        waitFor { texts().contains("Naudojimosi taisyklės") }
        activity.byText("Naudojimosi taisyklės").performClick()
        // A page pushed onto the More tab's back stack.
        waitFor { texts().any { it.startsWith("Biblioteka skirta skaitytojams") } }

        tabs.selectedItemId = R.id.publications_navigation_graph
        waitFor { texts().contains("Pikčiurnienė") }
        tabs.selectedItemId = R.id.more_navigation_graph
        // Coming back to the More tab shows the same page, not the tab's root.
        waitFor { texts().any { it.startsWith("Biblioteka skirta") } }

        controller.recreate()
        // Recreation keeps both the selected tab and that tab's back stack.
        assertEquals(R.id.more_navigation_graph, tabs.selectedItemId)
        assertTrue(texts().any { it.startsWith("Biblioteka skirta") })

        activity.onBackPressedDispatcher.onBackPressed()
        // The first back pops to the More tab's root, where "Privatumo politika" is shown.
        waitFor { texts().contains("Privatumo politika") }
        activity.onBackPressedDispatcher.onBackPressed()
        // A second back, from the tab's root, returns to the publications tab.
        waitFor { texts().contains("Pikčiurnienė") }
        assertEquals(R.id.publications_navigation_graph, tabs.selectedItemId)
    }

    @Test
    fun miniPlayerFollowsTheMediaState() {
        signIn("viisp-ona")
        start()
        val bar = activity.findViewById<PlayerMinimizedView>(R.id.playerMinimized)
        // Hidden before any media has been opened.
        assertEquals(View.GONE, bar.visibility)

        val media = activity.getViewModel<MediaViewModel>()
        // Media opened through the view model rather than from a screen still brings up the bar,
        // already showing "Pauzė".
        media.open(Publication(4, "Metai", duration = 600))
        waitFor { bar.isShown && texts().contains("Metai") }
        assertTrue(texts().contains("Pauzė"))
        // Waits for playback to move the bar's progress forward.
        waitFor { bar.shown().filterIsInstance<ProgressBar>().single().progress == 3 }

        activity.byText("Pauzė").performClick()
        waitFor { texts().contains("Groti") }
        // Closing through the view model hides the bar as well.
        media.close()
        waitFor { !bar.isShown }

        media.open(Publication(1, "Altorių šešėly", duration = 60))
        waitFor { bar.isShown }
        activity.byText("Uždaryti").performClick()
        // Checked without waiting, so the close button must hide the bar at once.
        assertEquals(View.GONE, bar.visibility)
    }
}
