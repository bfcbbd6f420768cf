/*
 * Checks how FormatTypeResolver maps format ids to an icon, a display name, a player type and the
 * allowed actions. On a Format, the icon, name, isTextEpub and canBePlayed read id_2, while the
 * player-type checks isEpub, isDaisy and isMedia read id. A null id falls back to the BRF icon,
 * "nenustatyta" and the media player, and id 99 also gets the BRF icon.
 */
package lt.brisarex.resolver

import lt.brisarex.R
import lt.brisarex.data.model.publication.Format
import lt.brisarex.resolver.FormatTypeResolver.Companion as Resolver
import lt.brisarex.resolver.FormatTypeResolver.PlayerType
import lt.brisarex.ui.enums.FormatTypeIcon.EPUB_TEXT
import lt.brisarex.ui.enums.FormatTypeIcon.EPUB_TEXT_WITH_SOUND
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FormatTypeResolverTest {

    @Test
    fun iconAndNameFollowId2() {
        val icons = mapOf(
            R.drawable.ic_format_sound_recording to listOf(1, 2),
            R.drawable.ic_format_text_sound_recording to listOf(3, EPUB_TEXT_WITH_SOUND),
            R.drawable.ic_format_text to listOf(4, 5, EPUB_TEXT, 7, 8),
            R.drawable.ic_format_video_recording to listOf(9),
            R.drawable.ic_format_brf to listOf(10, null, 99)
        )
        // Each id goes into the failure message, so a broken entry names itself.
        icons.forEach { (icon, ids) -> ids.forEach { assertEquals("id $it", icon, Resolver.resolveIcon(it)) } }

        val names = mapOf(
            1 to "Audio", 2 to "Daisy", 3 to "Daisy", 4 to "Daisy", 5 to "Daisy",
            EPUB_TEXT_WITH_SOUND to "Epub su įgarsinimu", EPUB_TEXT to "Epub", 7 to "tekstas",
            8 to "PDF", 9 to "Video", 10 to "BRF", null to "nenustatyta"
        )
        names.forEach { (id, name) -> assertEquals(name, Resolver.resolveName(id)) }

        // The Format overloads read id_2
        assertEquals("Epub", Resolver.resolveName(Format(id = 1, id_2 = EPUB_TEXT)))
        assertEquals(R.drawable.ic_format_video_recording, Resolver.resolveIcon(Format(id = 1, id_2 = 9)))
        assertTrue(Resolver.isTextEpub(Format(id = 1, id_2 = EPUB_TEXT)))
        // Here id is EPUB_TEXT but id_2 is not, and the false result shows that isTextEpub ignores
        // id.
        assertFalse(Resolver.isTextEpub(Format(id = EPUB_TEXT, id_2 = EPUB_TEXT_WITH_SOUND)))
    }

    @Test
    fun playerTypeFollowsId() {
        val types = mapOf(
            4 to PlayerType.DAISY_TEXT, 2 to PlayerType.DAISY_WEB, 3 to PlayerType.DAISY_WEB,
            5 to PlayerType.DAISY_WEB, EPUB_TEXT to PlayerType.EPUB_WEB,
            EPUB_TEXT_WITH_SOUND to PlayerType.EPUB_WEB, 8 to PlayerType.PDF, 10 to PlayerType.SAVE,
            1 to PlayerType.MEDIA, 9 to PlayerType.MEDIA, null to PlayerType.MEDIA
        )
        // The player type depends on the id alone, and ids 1, 9 and null all get the media player.
        types.forEach { (id, type) -> assertEquals("id $id", type, Resolver.getPlayerType(id)) }

        assertTrue(Resolver.isEpub(Format(id = EPUB_TEXT_WITH_SOUND, id_2 = 1)))
        assertTrue(Resolver.isDaisy(Format(id = 3, id_2 = 10)))
        // A null Format counts as media, matching the null-id fallback of getPlayerType.
        assertTrue(Resolver.isMedia(null))
        assertFalse(Resolver.isMedia(Format(id = 8)))
    }

    @Test
    fun onlyBrfCannotBePlayedAndEverythingDownloads() {
        assertFalse(Resolver.canBePlayed(10))
        // canBePlayed on a Format reads id_2: id 1 alone would be playable, but id_2 10 is not.
        assertFalse(Resolver.canBePlayed(Format(id = 1, id_2 = 10)))
        listOf(1, 3, EPUB_TEXT, 9, null).forEach { assertTrue(Resolver.canBePlayed(it)) }
        listOf(1, 4, 10, null).forEach { assertTrue(Resolver.canBeDownloaded(it)) }
        // Id 10 still downloads: canBeDownloaded holds for every id tried, including 10 and null,
        // and for a Format whose id_2 is 10.
        assertTrue(Resolver.canBeDownloaded(Format(id_2 = 10)))
    }
}
