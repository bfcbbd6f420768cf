package lt.brisarex.ui.view

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.HandlerCompat
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.databinding.ViewBindableSearchHeaderBinding
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The search header view.
 *
 * @property viewBinding [ViewBindableSearchHeaderBinding].
 * @property onTextChanges The listener which returns a search keyword after a short time delay.
 * @property onAction The listener which returns a search keyword on the action button onClick.
 * @property activityResultLauncherCallback A callback method to register voice recognition activity result.
 *
 * @param voiceSearchActivityResultLauncher the [ActivityResultLauncher] in order to register activity result for voice recognition.
 * @param defaultQuery List any default query you want to type as a default one.
 * @param singleLine if true it will have only one line for entry.
 */
@Suppress("TooManyFunctions")
class BindableSearchHeaderView<T>(
    context: Context,
    voiceSearchActivityResultLauncher: ActivityResultLauncher<Intent>,
    defaultQuery: String? = null,
    singleLine: Boolean = true,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BindableView<T>(context, attrs, defStyleAttr, defStyleRes), KoinComponent {

    val viewBinding: ViewBindableSearchHeaderBinding =
        ViewBindableSearchHeaderBinding.inflate(inflater, this, true).apply {
            // The default query is set during inflation, before the init block adds the text
            // watcher. It therefore never reaches onTextChanges and does not update the button
            // visibility.
            query.setText(defaultQuery)
            query.isSingleLine = singleLine
        }

    /**
     * The internal property in order to reference [ConfigInterface].
     */
    private val config: ConfigInterface by inject()

    /**
     * List any listener on text changes. Only the change time is delayed for 1 second:
     * if the user doesn't write anything for 1 second the listener returns the changed text.
     */
    var onTextChanges: ((String?) -> Unit)? = null

    /**
     * Shows the action button only while the query is not blank.
     */
    var isActionVisible: Boolean = false
        set(value) {
            field = value
            // The watcher only runs on edits, so the setter re-checks the current text here. This
            // way a flag change takes effect without typing.
            val query = viewBinding.query.text
            viewBinding.buttonAction.setIsVisible(
                value && !query.isNullOrBlank()
            )
        }

    /**
     * List any listener which returns the search keyword on the action button click.
     */
    var onAction: ((String) -> Unit)? = null

    /**
     * List a property to turn on/off the whole component.
     * [Type] `Boolean`.
     */
    var isDisabled: Boolean = false
        set(value) {
            field = value
            // Disabling only blocks input and clicks, while the current button visibility stays as
            // it is.
            with(viewBinding) {
                buttonAction.isEnabled = !value
                query.isEnabled = !value
                buttonClear.isEnabled = !value
                buttonVoice.isEnabled = !value
            }
        }

    /**
     * List the callback needed to be registered while an activity is started for voice recognition.
     *
     * @param activityResult [ActivityResult].
     */
    val activityResultLauncherCallback: (ActivityResult) -> Unit = { activityResult: ActivityResult ->
        val result = activityResult.data
            ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            ?.get(0)
        viewBinding.query.setText(result)
    }

    init {
        viewBinding.query.apply {
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(text: Editable?) {
                    // Empty text shows the voice button and hides the clear and action buttons.
                    // Any text does the reverse.
                    val isNullOrEmpty = text.toString().isNullOrEmpty()
                    viewBinding.run {
                        buttonClear.setIsVisible(!isNullOrEmpty)
                        buttonVoice.setIsVisible(isNullOrEmpty)
                        buttonAction.setIsVisible(!isNullOrEmpty && isActionVisible)
                    }
                    // Drops the search still pending from the last edit, so each edit restarts the
                    // 1-second wait. Typing "a", "ab", "abc" within a second delivers only "abc".
                    handler.removeCallbacksAndMessages(this@BindableSearchHeaderView)
                    // the task runnable with 1 second time interval
                    HandlerCompat.postDelayed(handler, object : Runnable {
                        override fun run() {
                            // The text is read when the runnable runs, one second after the last
                            // edit.
                            onTextChanges?.invoke(text.toString())
                        }
                    }, this@BindableSearchHeaderView, 1_000)
                }
            })
            // set theme fonts
            setTypeface(typefaceResolver)
        }
        viewBinding.buttonVoice.setOnClickListener {
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).also {
                it.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // The recognizer waits 7000 ms of silence before treating the speech input as
                // complete.
                it.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 7_000)
                it.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 7_000)
                // The recognition language follows the configured locale.
                it.putExtra(RecognizerIntent.EXTRA_LANGUAGE, config.locale)
            }.also {
                voiceSearchActivityResultLauncher.launch(it)
            }
        }
        viewBinding.buttonClear.setOnClickListener {
            // Clearing triggers the text watcher, which posts an empty string a second later,
            // after the null sent right away below.
            reset()
            onTextChanges?.invoke(null)
        }
        viewBinding.buttonAction.setOnClickListener {
            onAction?.invoke(viewBinding.query.text.toString())
        }
    }

    /**
     * The current method can be used if you want to change the headline title.
     *
     * @param title [String].
     *
     * @return [BindableSearchHeaderView].
     */
    fun setTitle(title: String?): BindableSearchHeaderView<T> {
        // Returns this view so calls can be chained.
        viewBinding.headerView.setTitle(title)
        return this
    }

    /**
     * The current method can be used if you want to change the headline description.
     *
     * @param description [String].
     *
     * @return [BindableSearchHeaderView].
     */
    fun setDescription(description: String): BindableSearchHeaderView<T> {
        viewBinding.headerView.setDescription(description)
        return this
    }

    /**
     * The current method can set the action button visibility.
     *
     * @param isActionVisible A boolean flag to indicate if the action button would be visible or not.
     *
     * @return [BindableSearchHeaderView].
     */
    fun setIsActionVisible(isActionVisible: Boolean): BindableSearchHeaderView<T> {
        this.isActionVisible = isActionVisible
        return this
    }

    /**
     * The current method can be used to reset everything.
     */
    fun reset() {
        // Setting the text to empty runs the text watcher like any other edit.
        viewBinding.query.setText("")
    }
}
