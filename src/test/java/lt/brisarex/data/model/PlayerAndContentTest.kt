/*
 * Checks value lookups in the player enums and case-insensitive text search in content attributes
 * and blocks. fromFloat and fromInt give null for a value with no matching entry. contains looks
 * through the title, the body and nested blocks.
 */
package lt.brisarex.data.model

import lt.brisarex.data.model.content.Attribute
import lt.brisarex.data.model.content.AttributeField
import lt.brisarex.data.model.content.Block
import lt.brisarex.data.model.player.PlaybackSpeedType
import lt.brisarex.data.model.player.SnoozeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerAndContentTest {

    @Test
    fun playerEnumsMatchExactValuesOnly() {
        assertEquals(PlaybackSpeedType.OnePointFive, PlaybackSpeedType.fromFloat(1.25f))
        assertNull(PlaybackSpeedType.fromFloat(1.1f))
        assertEquals(SnoozeType.FortyMinutes, SnoozeType.fromInt(45))
        assertNull(SnoozeType.fromInt(20))
    }

    @Test
    fun attributeMatchesTitleBodyAndNestedBlocksIgnoringCase() {
        assertTrue(Attribute(title = AttributeField("Taisyklės")).contains("TAISY"))
        assertTrue(Attribute(body = AttributeField("Naudojimo sąlygos")).contains("sąlyg"))
        val nested = Attribute(data = listOf(Block(attribute = Attribute(body = AttributeField("Privatumas")))))
        assertTrue(nested.contains("privat"))
        assertFalse(nested.contains("kita"))
        // An attribute with no text does not match even the empty query.
        assertFalse(Attribute().contains(""))
    }

    @Test
    fun blockMatchesTitleThenAttribute() {
        // Any title matches the empty query, but a block with neither a title nor an attribute
        // does not.
        assertTrue(Block(title = "Apie").contains(""))
        assertTrue(Block(title = "x", attribute = Attribute(title = AttributeField("Kontaktai"))).contains("kontakt"))
        assertFalse(Block().contains(""))
    }
}
