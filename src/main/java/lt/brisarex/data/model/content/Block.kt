/*
 * Describes one content block from JSON and tests it against a search query.
 */
package lt.brisarex.data.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Block(
    @Json(name = "key") val key: String? = null,
    @Json(name = "layout") val layout: String? = null,
    @Json(name = "attributes") val attribute: Attribute? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null
) {

    /**
     * A case-insensitive title match returns true before the attribute is consulted, and the
     * attribute may recurse into more blocks. A null title or attribute counts as no match.
     */
    fun contains(q: String): Boolean {
        if (title?.lowercase()?.contains(q.lowercase()) == true) {
            return true
        }

        return attribute?.contains(q) == true
    }
}
