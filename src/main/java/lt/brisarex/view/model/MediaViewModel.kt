/*
 * Publishes playback state on mediaFlow. open emits Opened and then starts playing from zero,
 * toggle switches between play and pause, close cancels the clock and emits Closed, and play runs
 * a one-second ticker in viewModelScope.
 */
package lt.brisarex.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import lt.brisarex.data.model.publication.Publication

/**
 * The publication that plays. Sound output is a device and is not rebuilt here: while playing,
 * the position (in seconds) advances with the clock up to the publication's duration.
 */
class MediaViewModel : ViewModel() {
    /**
     * Replay 1 gives new collectors the latest state, and the extra buffer with DROP_OLDEST lets
     * tryEmit always succeed by dropping the oldest states under pressure.
     */
    private val _mediaFlow = MutableSharedFlow<MediaState>(1, 16, BufferOverflow.DROP_OLDEST)
    val mediaFlow: SharedFlow<MediaState> = _mediaFlow
    private var publication: Publication? = null
    private var isPlaying = false
    private var position = 0
    private var clock: Job? = null

    fun hasPublication() = publication != null

    fun open(publication: Publication) {
        this.publication = publication
        position = 0
        _mediaFlow.tryEmit(MediaState.Opened)
        play(true)
    }

    fun toggle() {
        if (hasPublication()) play(!isPlaying)
    }

    fun close() {
        clock?.cancel()
        publication = null
        isPlaying = false
        _mediaFlow.tryEmit(MediaState.Closed)
    }

    private fun play(isPlaying: Boolean) {
        val length = publication?.duration ?: 0
        // A null or zero duration never plays, and a publication that has finished stays paused.
        this.isPlaying = isPlaying && position < length
        // Cancelling first keeps at most one ticker running.
        clock?.cancel()
        emit(length)
        if (this.isPlaying) {
            clock = viewModelScope.launch {
                // With duration 3 the ticker emits positions 0 through 3 while playing, then
                // play(false) emits a paused state at 3.
                while (position < length) {
                    delay(1_000)
                    position++
                    emit(length)
                }
                play(false)
            }
        }
    }

    private fun emit(length: Int) {
        _mediaFlow.tryEmit(MediaState.Media(isPlaying, publication?.title, position, length))
    }
}
