/*
 * Makes dialog builders for callers to finish and show. notify adds a message and an OK button
 * whose null listener just closes the dialog.
 */
package lt.brisarex.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import lt.brisarex.R

class AlertDialogFactory {
    fun builder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    /**
     * A message with an OK button.
     */
    fun notify(context: Context, message: String): AlertDialog.Builder =
        builder(context).setMessage(message).setPositiveButton(R.string.action_ok, null)
}
