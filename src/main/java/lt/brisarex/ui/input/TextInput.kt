/*
 * Wraps an EditText found by tag with a label, a required marker and a hint. Init wires a text
 * watcher and an Enter key listener, then applies XML attributes to the label and the field. Each
 * edit is passed to onTextChanges and clears the error once the text is non-blank, and other code
 * reads the value through text or notBlankTextOrNull.
 */
package lt.brisarex.ui.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import lt.brisarex.R
import lt.brisarex.databinding.TextInputBinding
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import lt.brisarex.typeface.TypefaceResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseInput(context, attrs, defStyleAttr), KoinComponent {
    private var inputHint: String? = null
    /**
     * Declared before init, so the layout is already attached and its views exist when init looks
     * them up.
     */
    private val viewBinding = TextInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val typefaceResolver: TypefaceResolver by inject()
    var onTextChanges: ((String?) -> Unit)? = null

    var onEnter: (() -> Boolean)? = null

    private lateinit var tvInput: EditText

    init {
        // Throws if no child carries this tag or if it is not an EditText; it must be set before
        // any listener or attribute below touches it.
        tvInput = findViewWithTag<View>("tvInput") as EditText
        tvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clearing the field does not restore an earlier error; only non-blank text resets it.
            override fun afterTextChanged(s: Editable?) {
                onTextChanges?.invoke(s?.toString())
                if (!s?.toString().isNullOrBlank()) {
                    setError(null)
                }
            }
        })

        // Returning true consumes the key. That happens only for Enter's key down and only when
        // onEnter returns true.
        tvInput.setOnKeyListener { v, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && (onEnter?.invoke() ?: false)
        }

        // Without attrs, as when built from code, no styled attribute is applied, and the hint,
        // label and field keep the layout's own values.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TextInput).run {
                setInputHint(getString(R.styleable.TextInput_hint))

                try {
                    viewBinding.tvInputLabel.run {
                        text = getString(R.styleable.TextInput_label)
                        setIsVisible(text?.isNotBlank() == true)

                        // Skipping this in the layout editor means the lazily injected resolver is
                        // never fetched there.
                        if (!isInEditMode) {
                            setTypeface(typefaceResolver = typefaceResolver)
                        }
                    }
                    tvInput.run {
                        inputType =
                            getInt(
                                R.styleable.TextInput_android_inputType,
                                -1
                            )
                        setAutofillHints(getString(R.styleable.TextInput_android_autofillHints))

                        if (!isInEditMode) {
                            setTypeface(typefaceResolver = typefaceResolver)
                        }
                        // Read-only is done by disabling the field, so it also stops taking edits.
                        setIsReadOnly(getBoolean(R.styleable.TextInput_readOnly, false))

                        imeOptions = getInt(R.styleable.TextInput_android_imeOptions, EditorInfo.IME_NULL)

                        setOnFocusChangeListener { v, hasFocus ->

                        }

                    }
                } finally {
                    // The TypedArray is recycled in finally, so it is still released if a setter
                    // above throws.
                    recycle()
                }
            }
        }
    }

    var isRequired: Boolean = false
        set(value) {
            viewBinding.requiredIcon.visibility = if (value) VISIBLE else GONE
            field = value
        }

    /**
     * Setting goes through setText, so it fires the watcher: onTextChanges runs, and a non-blank
     * value clears the error.
     */
    var text: String
        get() = tvInput.text.toString()
        set(value) {
            tvInput.setText(value)
        }

    /**
     * Blank text such as "  " gives null; any other text comes back untrimmed, so " a " stays " a
     * ".
     */
    val notBlankTextOrNull: String?
        get() {
            return if (tvInput.text.isBlank()) null else tvInput.text.toString()
        }

    fun getHint(): String? = inputHint

    private fun setInputHint(value: String?) {
        tvInput.hint = value
        this.inputHint = value
    }

    /**
     * Called with no argument it clears the hint; it returns this so calls can be chained.
     */
    fun setHint(value: String? = null): TextInput {
        setInputHint(value)
        return this
    }

    fun setIsReadOnly(value: Boolean) {
        tvInput.isEnabled = !value
    }

    /**
     * Replaces the listener set in init instead of adding to it.
     */
    fun onFocusChangeListener(onFocusChangeListener: OnFocusChangeListener): TextInput {
        tvInput.onFocusChangeListener = onFocusChangeListener
        return this
    }

}
