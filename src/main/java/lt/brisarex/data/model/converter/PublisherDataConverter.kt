/*
 * Converts one Publisher to a JSON object string and back with a Moshi adapter built fresh on
 * every call. A null or empty argument returns null at once, and a failed conversion is logged and
 * also returns null.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.publication.Publisher

open class PublisherDataConverter {
    fun toPublisher(value: String?): Publisher? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            val type = Publisher::class.java
            // Unlike the list converters, this adapter is created before the try, so an exception
            // from Moshi here is not caught.
            val adapter = moshi.adapter(type)
            var result: Publisher? = null

            try {
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromPublisher(value: Publisher?): String? {
        // Only null is rejected here; any non-null Publisher is handed to the adapter.
        return if (value == null) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            val type = Publisher::class.java
            val adapter = moshi.adapter(type)
            var objectString: String? = null

            try {
                objectString = adapter.toJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            objectString
        }
    }
}
