/*
 * Drives the mini player and the full player screen through the running app, opening publications
 * by deep link and clicking views found by their visible text. Each test first marks the stored
 * credentials anonymous, then waits on shown texts rather than fixed delays, except where a paused
 * position must stay unchanged over two seconds of looper time.
 */
package lt.quararo.player

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import java.time.Duration
import lt.AppTest
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.ui.view.PlayerMinimizedView
import lt.byText
import lt.lab.elvis.full.R
import lt.shown
import lt.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class PlaybackTest : AppTest() {
    /**
     * A getter rather than a stored value, so each use looks the view up again in the current
     * activity.
     */
    private val bar get() = activity.findViewById<PlayerMinimizedView>(R.id.playerMinimized)

    @Before
    fun setUp() = GlobalContext.get().get<CredentialsStorage>().setIsAnon(true)

    private fun open(publicationId: Int, title: String) {
        // The deep link carries the publication id, and waiting for its title makes sure the
        // screen has loaded before the test goes on.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("elvis://elvis/publications/$publicationId")))
        waitFor { texts().contains(title) }
    }

    @Test
    fun playingAPublicationShowsAndControlsTheMiniPlayer() {
        open(10, "Aukštujų Šimonių likimas")
        // Publication 10 shows no "Groti" button at all.
        assertFalse("Groti" in texts())

        open(9, "Dievų miškas")
        activity.byText("Groti").performClick()
        waitFor { bar.isShown && texts(bar).containsAll(listOf("Dievų miškas", "Pauzė")) }
        val progress = bar.shown().filterIsInstance<ProgressBar>().single()
        waitFor { progress.progress == 2 }
        // 8433 is 2 h 20 min 33 s counted in seconds (7200 + 1200 + 33), matching the duration the
        // player screen shows.
        assertEquals(8433, progress.max)

        bar.byText("Pauzė").performClick()
        waitFor { "Groti" in texts(bar) }
        bar.byText("Groti").performClick()
        waitFor { "Pauzė" in texts(bar) }
        bar.byText("Uždaryti").performClick()
        assertFalse(bar.isShown)
    }

    @Test
    fun miniPlayerOpensThePlayerScreenOnTheSameMedia() {
        open(9, "Dievų miškas")
        activity.byText("Groti").performClick()
        waitFor { bar.isShown }
        (bar.getChildAt(0) as TextView).performClick()
        // The position text must lie within the first ten seconds and end with the full duration.
        waitFor { texts().any { it.startsWith("00:00:0") && it.endsWith(" iš 02:20:33") } }

        activity.byText("Pauzė").performClick()
        waitFor { "Groti" in texts() }
        val position = texts().first { it.endsWith(" iš 02:20:33") }
        // Runs two seconds of main-looper time; with playback paused, the position text read
        // before must still be the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(position, texts().first { it.endsWith(" iš 02:20:33") })

        activity.byText("Uždaryti").performClick()
        // The null check lets this wait keep running while the bar view cannot be found in the
        // activity.
        waitFor { bar != null && "Groti" in texts() }
        assertFalse(bar.isShown)
    }

    /**
     * Only shown text views count and the first exact match wins; if none matches, first throws
     * and the test fails.
     */
    private fun ViewGroup.byText(text: String) = shown().filterIsInstance<TextView>().first { it.text.toString() == text }
}
