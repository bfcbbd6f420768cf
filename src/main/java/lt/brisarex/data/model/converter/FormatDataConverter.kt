/*
 * Lets Room keep one Format value in a text column as a JSON object. Each conversion builds a new
 * Moshi adapter for Format.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.publication.Format

class FormatDataConverter {

    /**
     * Null or empty text returns null. If parsing throws, the message is logged under this class's
     * simple name and null is returned.
     */
    @TypeConverter
    fun toFormat(value: String?): Format? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        moshi.adapter(Format::class.java).apply {
            try {
                return fromJson(value)
            } catch (e: Exception) {
                Log.d(this@FormatDataConverter.javaClass.simpleName, e.message.toString())
            }
        }
        return null
    }

    /**
     * A null Format gives a null column. Any other value is written as JSON, or becomes null if
     * the adapter throws.
     */
    @TypeConverter
    fun fromFormat(value: Format?): String? {
        if (value == null) { return null }
        val moshi = Moshi.Builder().build()
        moshi.adapter(Format::class.java).apply {
            try {
                return toJson(value)
            } catch (e: Exception) {
                Log.d(this@FormatDataConverter.javaClass.simpleName, e.message.toString())
            }
        }
        return null
    }
}
