/*
 * Argument kinds, each named by the key string held in value.
 */
package lt.brisarex.data.model.extra

enum class ExtraArgumentType(val value: String) {
    IsAuthorized("is_authorized")
}
