/*
 * Serializes a List<PublicationResponse> to a JSON array string and parses it back with a Moshi
 * adapter for that parameterized type. Every failure is caught, logged at debug level and reported
 * as null, the same result as null or empty input.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.response.publication.PublicationResponse

open class PublicationResponseDataConverter {
    fun toList(value: String?): List<PublicationResponse>? {
        // The text "null" passes this check, and fromJson then returns null, so it reads back
        // exactly like an empty string.
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var result: List<PublicationResponse>? = null

            try {
                // The adapter is made inside the try, so an error creating it is caught like a
                // parse error.
                val type = Types.newParameterizedType(List::class.java, PublicationResponse::class.java)
                val adapter = moshi.adapter<List<PublicationResponse>>(type)
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromList(values: List<PublicationResponse>?): String? {
        // An empty list is treated like null and produces no JSON at all, so the list's emptiness
        // is lost on a round trip.
        return if (values.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var objectString: String? = null

            try {
                val type = Types.newParameterizedType(List::class.java, PublicationResponse::class.java)
                val adapter = moshi.adapter<List<PublicationResponse>>(type)
                objectString = adapter.toJson(values)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            objectString
        }
    }
}
