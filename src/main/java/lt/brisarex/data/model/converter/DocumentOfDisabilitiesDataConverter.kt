/*
 * Lets Room keep a list of DocumentOfDisability in one text column as a JSON array. toList reads
 * it back and fromList writes it, and each call builds a fresh Moshi List adapter for the element
 * type.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.user.DocumentOfDisability

class DocumentOfDisabilitiesDataConverter {

    /**
     * A null or empty string returns null. Malformed JSON is caught, its message is logged at
     * debug level, and null is returned in place of a partial list.
     */
    @TypeConverter
    fun toList(value: String?): List<DocumentOfDisability>? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<DocumentOfDisability>>(
                Types.newParameterizedType(List::class.java, DocumentOfDisability::class.java)
            )
            return adapter.fromJson(value)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }

    /**
     * Empty lists are mapped to null just like null lists, so reading the column back gives null,
     * never an empty list.
     */
    @TypeConverter
    fun fromList(values: List<DocumentOfDisability>?): String? {
        if (values.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<DocumentOfDisability>>(
                Types.newParameterizedType(List::class.java, DocumentOfDisability::class.java)
            )
            return adapter.toJson(values)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }
}
