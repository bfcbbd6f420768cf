/*
 * Turns one Library into a JSON object string and back with a Moshi adapter. Null or empty input
 * gives null, and so does any parse or write failure, which is only logged at debug level.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.user.Library

open class LibraryDataConverter {
    fun toObject(value: String?): Library? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            // A new Moshi instance and adapter are built on each call, so no state is kept between
            // calls. An exception while building the adapter is outside the try and reaches the
            // caller.
            val moshi = Moshi.Builder().build()
            val type = Library::class.java
            val adapter = moshi.adapter(type)
            var result: Library? = null

            try {
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromObject(value: Library?): String? {
        return if (value == null) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            val type = Library::class.java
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
