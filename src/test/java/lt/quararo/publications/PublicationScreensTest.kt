/*
 * Checks the publication list's filter screen, the links inside list rows, the search screen and a
 * publication opened by deep link. The tests start the whole app anonymously and check both what
 * is on screen and the last request the test server logged.
 */
package lt.quararo.publications

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import lt.AppTest
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.view.BindableCommentItem
import lt.byText
import lt.lab.elvis.full.R
import lt.shown
import lt.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext

class PublicationScreensTest : AppTest() {

    @Before
    fun setUp() = GlobalContext.get().get<CredentialsStorage>().setIsAnon(true)

    @Test
    fun filterFromTheFilterScreenReloadsTheList() {
        start()
        click("Filtrai", "Taikyti")
        val format = activity.findViewById<SelectInput>(R.id.selectFormat)
        // The options arrive from the server; choosing id 9 before they do would find nothing to
        // select.
        waitFor { format.options.size > 1 }
        format.setValueById("9")
        click("Taikyti", "Vilius Karalius")
        // The filter becomes a query parameter and paging restarts at page 1; the next test maps
        // the "PDF" link to format=8, so with format 9 no PDF row may remain.
        assertEquals("/publications?page=1&format=9", server.requests.last())
        assertFalse("PDF" in texts())
    }

    @Test
    fun rowLinksOpenSearchFilteredByThem() {
        start()
        // Each row link maps to the query its search must send; the author goes by name,
        // URL-encoded as UTF-8, so the space becomes %20 and "ė" becomes %C4%97.
        mapOf("lietuvių" to "language=1", "Ona Kazlauskienė" to "speaker=2", "PDF" to "format=8", "Ieva Simonaitytė" to "author=Ieva%20Simonaityt%C4%97")
            .forEach { (link, query) ->
                click(link, "Leidinių paieška")
                waitFor { server.requests.last() == "/publications?page=1&$query" }
                activity.onBackPressed()
                // Waits to be back on the list before the next link is tried.
                waitFor { "Filtrai" in texts() }
            }
    }

    @Test
    fun searchShowsMatchesOrTheEmptyViewAndOpensARow() {
        start()
        click("Paieška", "Leidinių paieška")
        val query = activity.findViewById<TextView>(R.id.query)
        var othersRan = false
        // The flag turns true only after 500 ms of looper time, so the check below cannot pass on
        // a result seen earlier than that.
        query.handler.postDelayed({ othersRan = true }, 500)
        // Upper case still has to match "Dievų miškas", so the search must ignore case.
        query.text = "MIŠ"
        waitFor { othersRan && "Dievų miškas" in texts() && "Pikčiurnienė" !in texts() }
        query.text = "nėra tokio"
        waitFor { "Nieko nerasta" in texts() }
        query.text = "miš"
        waitFor { "Dievų miškas" in texts() }
        (activity.byText("Dievų miškas").parent as View).performClick()
        waitFor { "02:20:33" in texts() }
    }

    @Test
    fun deepLinkOpensThePublicationOnceWithItsComments() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("elvis://elvis/publications/10")))
        waitFor { "Aukštujų Šimonių likimas" in texts() }
        // The count is shown while the comments are still collapsed.
        assertTrue("3" in texts())
        assertTrue(activity.window.decorView.shown().none { it is BindableCommentItem })
        // The first child of the toggle container is what takes the clicks.
        val toggle = activity.findViewById<ViewGroup>(R.id.toggleComments).getChildAt(0)
        toggle.performClick()
        assertEquals(3, activity.window.decorView.shown().count { it is BindableCommentItem })
        assertTrue("Rasa" in texts())
        toggle.performClick()
        assertTrue(activity.window.decorView.shown().none { it is BindableCommentItem })

        activity.onBackPressed()
        waitFor { "Aukštujų Šimonių likimas" !in texts() }
        // Going back leaves neither the publication nor the publication list on screen.
        assertFalse("Pikčiurnienė" in texts())
    }
}
