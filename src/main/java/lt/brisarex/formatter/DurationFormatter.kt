/*
 * Splits a duration in whole seconds into hours, minutes and seconds, and renders them either as a
 * zero-padded clock string or as a comma-joined list of localized unit phrases.
 */
package lt.brisarex.formatter

import android.content.Context
import lt.brisarex.R

object DurationFormatter {

    fun getFormatted(duration: Int): String {
        val hours = duration / 3600
        val minutes = (duration % 3600) / 60
        val seconds = duration % 60

        // Hours do not wrap at 24, so 90061 seconds gives 25:01:01.
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun getFormattedDescription(duration: Int, context: Context) = buildList {
        val hours = duration / 3600
        val minutes = (duration % 3600) / 60
        val seconds = duration % 60

        // Minutes are listed whenever hours are, even when they are zero; seconds are always
        // listed.
        if (hours > 0) {
            add(context.getString(R.string.general_duration_hours_description, hours))
            add(context.getString(R.string.general_duration_minutes_description, minutes))
        } else if (minutes > 0) {
            add(context.getString(R.string.general_duration_minutes_description, minutes))
        }

        add(context.getString(R.string.general_duration_seconds_description, seconds))
    }.joinToString(", ")
}
