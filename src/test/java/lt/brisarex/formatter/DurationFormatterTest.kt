/*
 * Checks DurationFormatter on second counts: the clock text, whose hours are not wrapped, and the
 * spoken description built from Lithuanian strings.
 */
package lt.brisarex.formatter

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DurationFormatterTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun formatsClockTextWithUnwrappedHours() {
        assertEquals("01:02:05", DurationFormatter.getFormatted(3725))
        // 360000 s is 100 hours, printed as 100 rather than wrapping at a day.
        assertEquals("100:00:00", DurationFormatter.getFormatted(360000))
    }

    @Test
    fun describesHoursMinutesAndSeconds() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // When hours are present, zero minutes are still named. 65 s drops the hours, and 0 s
        // names the seconds alone.
        assertEquals("valandos: 1, minutės: 0, sekundės: 5", DurationFormatter.getFormattedDescription(3605, context))
        assertEquals("minutės: 1, sekundės: 5", DurationFormatter.getFormattedDescription(65, context))
        assertEquals("sekundės: 0", DurationFormatter.getFormattedDescription(0, context))
    }
}
