/*
 * Holds one content attribute parsed by Moshi and makes it searchable. contains checks the title
 * and body text, then asks each nested Block, which asks its own Attribute, so a query walks the
 * whole tree.
 */
package lt.brisarex.data.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import lt.brisarex.data.model.view.BindableViewType

@JsonClass(generateAdapter = true)
data class Attribute(
    @Transient val viewType: BindableViewType? = null,
    @Json(name = "body") val body: AttributeField? = null,
    @Json(name = "title") val title: AttributeField? = null,
    @Json(name = "data") val data: List<Block>? = null
) {
    /**
     * The test is a case-insensitive substring match. It does not stop at the first hit, so every
     * block is still visited, and null fields never match.
     */
    fun contains(q: String): Boolean {
        var containsResult = false

        title?.lt?.let {
            if (it.lowercase().contains(q.lowercase())) {
                containsResult = true
            }
        }

        body?.lt?.let {
            if (it.lowercase().contains(q.lowercase())) {
                containsResult = true
            }
        }

        data?.forEach {
            if (it.contains(q)) {
                containsResult = true
            }
        }

        return containsResult
    }
}
