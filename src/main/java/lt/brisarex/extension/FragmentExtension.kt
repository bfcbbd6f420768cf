package lt.brisarex.extension

import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Displays a message using Snackbar on the current fragment's view.
 *
 * @param message The message to display. If null or blank, nothing is shown.
 * @param length Duration of the Snackbar (e.g., Snackbar.LENGTH_SHORT).
 * @param delayDuration Optional delay in milliseconds before showing the message.
 */
fun Fragment.showMessage(
    message: String?,
    length: Int = Snackbar.LENGTH_LONG,
    delayDuration: Long = 0L
) {
    // Null, empty and whitespace-only messages are dropped before any view lookup.
    if (message.isNullOrBlank()) return

    // The view is null before the view is created or after it is destroyed; then nothing is shown.
    view?.let { view ->
        if (delayDuration > 0) {
            // The view is captured now, and the coroutine is cancelled when the fragment's
            // lifecycle is destroyed.
            lifecycleScope.launch {
                delay(delayDuration)
                Snackbar.make(view, message.localize(view.context), length).show()
            }
        } else {
            Snackbar.make(view, message.localize(view.context), length).show()
        }
    }
}

/**
 * Hides the soft keyboard from the activity.
 */
fun Fragment.hideKeyboard() {
    // This sets the window's soft input state rather than hiding through a focused view.
    // requireActivity throws if the fragment is not attached.
    requireActivity().window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
}

/**
 * Hides the keyboard based on the currently focused view in the activity.
 */
fun Fragment.hideKeyboardByFocus() {
    val currentFocus = requireActivity().currentFocus
    // With no focused view in the activity, the keyboard is left as is.
    if (currentFocus != null) {
        requireContext().getSystemService(InputMethodManager::class.java)
            .hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}

/**
 * Displays the keyboard for the specified view.
 *
 * @param view The view to show the keyboard for.
 */
fun Fragment.showKeyboard(view: View) {
    requireActivity().showKeyboard(view)
}

/**
 * Hides the keyboard associated with the specified view.
 *
 * @param view The view whose keyboard should be hidden.
 */
fun Fragment.hideKeyboard(view: View) {
    requireActivity().hideKeyboard(view)
}
