/*
 * Maps playback speed choices to floats; fromFloat(1.25f) gives OnePointFive, unmatched values
 * give null.
 */
package lt.brisarex.data.model.player

enum class PlaybackSpeedType(val value: Float) {
    ZeroPointFive(0.5f),
    One(1f),
    OnePointFive(1.25f),
    Two(1.5f),
    TwoPointFive(2f);

    companion object {
        fun fromFloat(value: Float): PlaybackSpeedType? = values().find { it.value == value }
    }
}
