/*
 * Compact player bar built in code: a title, a horizontal progress bar, and a row holding the
 * play/pause and close buttons. Callers register tap callbacks and push state through chainable
 * setters.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import lt.brisarex.R

/**
 * The bar of the media that plays: its title (opens the player), progress, play/pause and close.
 */
class PlayerMinimizedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val playPause = Button(context)
    private val close = Button(context).apply { setText(R.string.player_close) }
    /**
     * The last value given to setProgress, kept so that setProgressMax can apply it again.
     */
    private var position = 0

    init {
        orientation = VERTICAL
        addView(title)
        addView(progress)
        addView(LinearLayout(context).apply {
            addView(playPause)
            addView(close)
        })
        // The bar starts with the play label.
        setIsPlaying(false)
    }

    /**
     * Each registration replaces the previous listener on that view.
     */
    fun onTouchToggle(callback: () -> Unit) = title.setOnClickListener { callback() }

    fun onTouchPlayPause(callback: () -> Unit) = playPause.setOnClickListener { callback() }

    fun onTouchClose(callback: () -> Unit) = close.setOnClickListener { callback() }

    /**
     * Only the button label changes, and taps still go to the onTouchPlayPause callback.
     */
    fun setIsPlaying(isPlaying: Boolean) = apply {
        playPause.setText(if (isPlaying) R.string.player_pause else R.string.player_play)
    }

    fun setTitle(title: String) = apply { this.title.text = title }

    /**
     * ProgressBar clamps to its max: with max 100, setProgress(150) shows 100 until
     * setProgressMax(200) makes it show 150.
     */
    fun setProgress(progress: Int) = apply {
        position = progress
        this.progress.progress = progress
    }

    /**
     * Shows the position again, which the old maximum may have cut.
     */
    fun setProgressMax(progressMax: Int) = apply {
        progress.max = progressMax
        progress.progress = position
    }
}
