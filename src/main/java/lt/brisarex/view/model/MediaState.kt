/*
 * States MediaViewModel emits: opened, closed, or playback position against its length.
 */
package lt.brisarex.view.model

sealed class MediaState {
    object Opened : MediaState()

    object Closed : MediaState()

    data class Media(val isPlaying: Boolean, val title: String?, val progress: Int, val progressMax: Int) : MediaState()
}
