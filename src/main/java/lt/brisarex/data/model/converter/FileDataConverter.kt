/*
 * Lets Room keep a single File value in a text column as a JSON object. A Moshi adapter for File
 * is built anew on each call.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.publication.File

class FileDataConverter {

    /**
     * Null or empty text gives null. A parse failure is logged and also gives null. The qualified
     * this is needed because a plain this inside apply would be the adapter.
     */
    @TypeConverter
    fun toFile(value: String?): File? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        moshi.adapter(File::class.java).apply {
            try {
                return fromJson(value)
            } catch (e: Exception) {
                Log.d(this@FileDataConverter.javaClass.simpleName, e.message.toString())
            }
        }
        return null
    }

    /**
     * Only a null File maps to null. Otherwise the JSON string is returned, or null after a logged
     * error.
     */
    @TypeConverter
    fun fromFile(value: File?): String? {
        if (value == null) { return null }
        val moshi = Moshi.Builder().build()
        moshi.adapter(File::class.java).apply {
            try {
                return toJson(value)
            } catch (e: Exception) {
                Log.d(this@FileDataConverter.javaClass.simpleName, e.message.toString())
            }
        }
        return null
    }
}
