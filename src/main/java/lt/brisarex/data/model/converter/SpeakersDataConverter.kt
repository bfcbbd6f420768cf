/*
 * Maps a List<Speaker> to a JSON array string and back using a Moshi adapter for the parameterized
 * list type. Null, empty or invalid input becomes null, and errors are only logged.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.Speaker

open class SpeakersDataConverter {
    fun toList(value: String?): List<Speaker>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            // A new Moshi is built per call, and the class holds no fields, so calls share
            // nothing.
            val moshi = Moshi.Builder().build()
            var result: List<Speaker>? = null

            try {
                val type = Types.newParameterizedType(List::class.java, Speaker::class.java)
                val adapter = moshi.adapter<List<Speaker>>(type)
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromList(values: List<Speaker>?): String? {
        // An empty list is returned as null, not "[]". Reading that null back with toList gives
        // null, not emptyList().
        return if (values.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var objectString: String? = null

            try {
                val type = Types.newParameterizedType(List::class.java, Speaker::class.java)
                val adapter = moshi.adapter<List<Speaker>>(type)
                objectString = adapter.toJson(values)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            objectString
        }
    }
}
