/*
 * Lets Room store a list of Comment in a text column as a JSON array. Moshi converts it in both
 * directions, and each call creates its own Moshi instance and adapter.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.Comment

class CommentsDataConverter {

    /**
     * Null or empty text gives null. Any exception from the adapter is logged at debug level, and
     * the method then returns null.
     */
    @TypeConverter
    fun toList(value: String?): List<Comment>? {
        if (value.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<Comment>>(
                Types.newParameterizedType(List::class.java, Comment::class.java)
            )
            return adapter.fromJson(value)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }

    /**
     * Both null and empty lists become a null column, so an empty comment list does not survive a
     * round trip as an empty list.
     */
    @TypeConverter
    fun fromList(values: List<Comment>?): String? {
        if (values.isNullOrEmpty()) { return null }
        val moshi = Moshi.Builder().build()
        try {
            val adapter = moshi.adapter<List<Comment>>(
                Types.newParameterizedType(List::class.java, Comment::class.java)
            )
            return adapter.toJson(values)
        } catch (e: Exception) {
            Log.d(this.javaClass.simpleName, e.message.toString())
        }
        return null
    }
}
