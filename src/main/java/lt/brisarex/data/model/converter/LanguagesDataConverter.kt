/*
 * Lets Room store a list of Language as a JSON array in a text column. toLanguage parses it and
 * fromLanguage writes it, each with a freshly built List adapter.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.Language

class LanguagesDataConverter {

    /**
     * A null or empty string yields null. A parsing exception is logged at debug level, and null
     * is returned.
     */
    @TypeConverter
    fun toLanguage(value: String?): List<Language>? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<Language>>(
                Types.newParameterizedType(List::class.java, Language::class.java)
            )
            return adapter.fromJson(value)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }

    /**
     * Only a null list becomes null. An empty list is written as an empty JSON array, so it
     * round-trips as an empty list rather than null.
     */
    @TypeConverter
    fun fromLanguage(values: List<Language>?): String? {
        if (values == null) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<Language>>(
                Types.newParameterizedType(List::class.java, Language::class.java)
            )
            return adapter.toJson(values)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }
}
