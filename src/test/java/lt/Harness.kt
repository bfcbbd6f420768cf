package lt

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, 10 ms of its clock at a time, until done() holds (10 s at most).
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(2)
    }
}

/**
 * The shown views under this one, depth first.
 */
fun android.view.View.shown(): List<android.view.View> = if (!isShown) emptyList() else
    listOf(this) + ((this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shown() } } ?: emptyList())

/**
 * The shown text view with this text.
 */
fun android.app.Activity.byText(text: String) =
    window.decorView.shown().filterIsInstance<android.widget.TextView>().first { it.text.toString() == text }
