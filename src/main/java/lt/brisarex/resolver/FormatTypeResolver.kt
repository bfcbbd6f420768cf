/*
 * Maps numeric format identifiers to drawable icons, display names, player types and download or
 * play flags. Each helper that takes a Format unwraps an identifier and delegates to its Int
 * overload. The icon, name, download, play and text-epub checks read id_2, while getPlayerType and
 * the isEpub, isDaisy and isMedia checks built on it read id. A null format sends the icon, name
 * and player-type mappings to their fallback branch.
 */
package lt.brisarex.resolver

import lt.brisarex.R
import lt.brisarex.data.model.publication.Format
import lt.brisarex.ui.enums.FormatTypeIcon

class FormatTypeResolver {
    companion object {
        fun resolveIcon(format: Format?): Int {
            return resolveIcon(format?.id_2)
        }

        fun resolveIcon(id: Int?): Int {
            return when (id) {
                1, 2 -> R.drawable.ic_format_sound_recording
                3, FormatTypeIcon.EPUB_TEXT_WITH_SOUND -> R.drawable.ic_format_text_sound_recording
                // The FormatTypeIcon constants mixed in with literals take the first branch that
                // matches, so a clash with another branch's number would hide that branch.
                4, 5, FormatTypeIcon.EPUB_TEXT, 7, 8 -> R.drawable.ic_format_text
                9 -> R.drawable.ic_format_video_recording
                else -> R.drawable.ic_format_brf
            }
        }

        fun resolveName(format: Format?): String {
            return resolveName(format?.id_2)
        }

        fun resolveName(id: Int?): String {
            return when (id) {
                1 -> "Audio"

                // Ids 2, 3, 4 and 5 all share this name but resolve to three different icons.
                2, 5, 3, 4 -> "Daisy"

                FormatTypeIcon.EPUB_TEXT_WITH_SOUND -> "Epub su įgarsinimu"

                FormatTypeIcon.EPUB_TEXT -> "Epub"

                8 -> "PDF"

                10 -> "BRF"

                9 -> "Video"

                7 -> "tekstas"

                else -> "nenustatyta"
            }
        }

        fun isEpub(format: Format?): Boolean {
            return getPlayerType(format) == PlayerType.EPUB_WEB
        }

        fun isTextEpub(format: Format?): Boolean {
            return format?.id_2 == FormatTypeIcon.EPUB_TEXT
        }

        fun isDaisy(format: Format?): Boolean {
            return getPlayerType(format) == PlayerType.DAISY_WEB
        }

        fun getPlayerType(format: Format?): PlayerType {
            return getPlayerType(format?.id)
        }

        fun isMedia(format: Format?): Boolean {
            return getPlayerType(format) == PlayerType.MEDIA
        }

        fun getPlayerType(formatId: Int?): PlayerType {
            // Only 4 selects the text DAISY player, and every unlisted id, including null,
            // defaults to MEDIA, which makes isMedia true for it.
            return when (formatId) {
                4 -> PlayerType.DAISY_TEXT
                2, 5, 3 -> PlayerType.DAISY_WEB

                FormatTypeIcon.EPUB_TEXT_WITH_SOUND, FormatTypeIcon.EPUB_TEXT -> {
                    PlayerType.EPUB_WEB
                }

                8 -> PlayerType.PDF
                10 -> PlayerType.SAVE
                else -> PlayerType.MEDIA
            }
        }

        fun canBeDownloaded(format: Format?): Boolean {
            return canBeDownloaded(format?.id_2)
        }

        fun canBeDownloaded(formatId: Int?): Boolean {
            when (formatId) {
                4, 5, 3, null -> return true
                else -> return true
            }
        }

        fun canBePlayed(format: Format?): Boolean {
            return canBePlayed(format?.id_2)
        }

        /**
         * Only id 10, which is named BRF and maps to the SAVE player type, is excluded, so null
         * counts as playable.
         */
        fun canBePlayed(formatId: Int?): Boolean {
            return formatId != 10
        }

    }

    /**
     * getPlayerType returns these values but never produces EXTERNAL or BRF.
     */
    enum class PlayerType {
        PDF,
        MEDIA,
        EXTERNAL,
        BRF,
        EPUB_WEB,
        DAISY_WEB,
        DAISY_TEXT,
        SAVE
    }
}
