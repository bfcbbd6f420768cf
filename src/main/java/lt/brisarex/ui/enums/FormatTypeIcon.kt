package lt.brisarex.ui.enums

/**
 * Format ids of the Epub publications (the other ids: 1 audio ... 10 BRF).
 */
object FormatTypeIcon {
    const val EPUB_TEXT = 6
    const val EPUB_TEXT_WITH_SOUND = 11
}
