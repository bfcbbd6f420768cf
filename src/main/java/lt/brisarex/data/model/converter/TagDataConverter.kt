/*
 * Writes a List<Tag> as a JSON array string and reads it back through a Moshi adapter for the
 * parameterized list type. Null or empty input and every caught failure all give null, so null
 * carries no reason.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.Tag

open class TagDataConverter {
    fun toList(value: String?): List<Tag>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var result: List<Tag>? = null

            try {
                val type = Types.newParameterizedType(List::class.java, Tag::class.java)
                val adapter = moshi.adapter<List<Tag>>(type)
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                // If the exception has no message, ex.message.toString() logs the literal text
                // "null".
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromList(values: List<Tag>?): String? {
        // An empty list counts as no value, so emptyList() becomes null here instead of "[]".
        return if (values.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var objectString: String? = null

            try {
                val type = Types.newParameterizedType(List::class.java, Tag::class.java)
                val adapter = moshi.adapter<List<Tag>>(type)
                objectString = adapter.toJson(values)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            objectString
        }
    }
}
