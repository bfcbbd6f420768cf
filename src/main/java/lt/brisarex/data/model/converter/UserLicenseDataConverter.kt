/*
 * Converts one UserLicense to a JSON object string and back with a Moshi adapter made on each
 * call. A null or empty argument returns null directly, and a parse or write error is logged and
 * also returns null.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.publication.UserLicense

open class UserLicenseDataConverter {
    fun toLicense(value: String?): UserLicense? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            val type = UserLicense::class.java
            // The adapter is built outside the try, so an exception from Moshi at this step
            // propagates to the caller.
            val adapter = moshi.adapter(type)
            var result: UserLicense? = null

            try {
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromLicense(value: UserLicense?): String? {
        // Only null is short-circuited; every non-null UserLicense goes to the adapter.
        return if (value == null) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            val type = UserLicense::class.java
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
