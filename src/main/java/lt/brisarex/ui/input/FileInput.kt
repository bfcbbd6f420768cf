/*
 * Form field for choosing documents. The label, the pick button and the name list are stacked in
 * that order. initPicker makes the button launch the system picker, and the caller writes the
 * chosen URIs into value, which redraws the names.
 */
package lt.brisarex.ui.input

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import lt.brisarex.R

/**
 * A field holding documents picked from the device; it shows their names.
 */
class FileInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseInput(context, attrs, defStyleAttr) {

    private val button = Button(context).apply { setText(R.string.file_input_pick) }
    private val names = TextView(context)

    var isRequired: Boolean = false
        set(value) {
            field = value
            markRequired(value)
        }

    var value: List<Uri>? = null
        set(value) {
            field = value
            // Each URI becomes one line made from its last path segment, so two URIs give two
            // lines, and null clears the list.
            names.text = value?.joinToString("\n") { it.lastPathSegment.orEmpty() }
            // A null or empty list leaves any shown error in place.
            if (!value.isNullOrEmpty()) setError(null)
        }

    init {
        // The label goes first so it sits on top, and the error view that setError appends later
        // lands below the names.
        addLabel(attrs)
        addView(button)
        addView(names)
    }

    /**
     * The button opens the document picker through the given launcher.
     */
    fun initPicker(launcher: ActivityResultLauncher<Intent>) {
        button.setOnClickListener {
            launcher.launch(
                Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            )
        }
    }
}
