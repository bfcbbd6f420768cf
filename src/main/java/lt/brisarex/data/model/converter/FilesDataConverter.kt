/*
 * Lets Room store a list of File as a JSON array in one text column. Unlike the single-object
 * FileDataConverter, it uses a List adapter that is rebuilt on every call.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.File

class FilesDataConverter {

    /**
     * Empty or null text gives null. A parse error is logged at debug level and also gives null.
     */
    @TypeConverter
    fun toFile(value: String?): List<File>? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<File>>(
                Types.newParameterizedType(List::class.java, File::class.java)
            )
            return adapter.fromJson(value)

        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }

    /**
     * Only null is mapped to null, so an empty list is written as an empty JSON array and reads
     * back as an empty list. This differs from converters that drop empty lists to null.
     */
    @TypeConverter
    fun fromFile(values: List<File>?): String? {
        if (values == null) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<File>>(
                Types.newParameterizedType(List::class.java, File::class.java)
            )
            return adapter.toJson(values)

        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }
}
