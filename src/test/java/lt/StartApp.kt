package lt

import android.widget.TextView
import lt.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

/**
 * Not a test: starts the app under Robolectric with the stand-in API on this machine and prints
 * what its first screen shows. mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = ApiServer().start()
        System.setProperty("urlApi", server.url)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.window.decorView.shown().any { it is TextView && it.text.isNotBlank() } }
        println("The first screen of the app (stand-in API at ${server.url}):")
        activity.window.decorView.shown().filterIsInstance<TextView>().forEach { println("  [${it.javaClass.simpleName}] ${it.text}") }
        server.stop()
    }
}
