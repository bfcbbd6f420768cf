/*
 * Converts a List<License> to a JSON array string and back through a Moshi adapter built for the
 * parameterized list type. Null, empty or unreadable input yields null, and errors are only
 * logged.
 */
package lt.brisarex.data.model.converter

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lt.brisarex.data.model.publication.License

open class LicensesDataConverter {
    fun toList(value: String?): List<License>? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var result: List<License>? = null

            try {
                // Building the type and adapter sits inside the try, so a failure there is also
                // logged and turned into null.
                val type = Types.newParameterizedType(List::class.java, License::class.java)
                val adapter = moshi.adapter<List<License>>(type)
                result = adapter.fromJson(value)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            result
        }
    }

    fun fromList(values: List<License>?): String? {
        // An empty list gives null rather than "[]", so emptyList() passed through fromList and
        // then toList comes back as null, not as an empty list.
        return if (values.isNullOrEmpty()) {
            null
        } else {
            val moshi = Moshi.Builder().build()
            var objectString: String? = null

            try {
                val type = Types.newParameterizedType(List::class.java, License::class.java)
                val adapter = moshi.adapter<List<License>>(type)
                objectString = adapter.toJson(values)
            } catch (ex: Exception) {
                Log.d(javaClass.simpleName, ex.message.toString())
            }

            objectString
        }
    }
}
