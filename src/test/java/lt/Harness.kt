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

/**
 * A test of the app through MainActivity, with the stand-in API on this machine.
 */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
abstract class AppTest {
    protected val server = stubs.api.ApiServer().start()
    protected lateinit var controller: org.robolectric.android.controller.ActivityController<lt.ui.activity.MainActivity>
    protected val activity get() = controller.get()

    @org.junit.Before
    fun pointAtServer() {
        System.setProperty("urlApi", server.url)
    }

    @org.junit.After
    fun stopApp() {
        org.koin.core.context.stopKoin()
        runCatching { server.stop() }
    }

    protected fun start(intent: android.content.Intent? = null) {
        controller = org.robolectric.Robolectric.buildActivity(lt.ui.activity.MainActivity::class.java, intent).setup()
    }

    protected fun texts(view: android.view.View = activity.window.decorView) =
        view.shown().filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    protected fun click(text: String, next: String) {
        waitFor { text in texts() }
        activity.byText(text).performClick()
        waitFor { next in texts() }
    }
}
