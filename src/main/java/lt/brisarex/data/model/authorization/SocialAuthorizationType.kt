/*
 * Social sign-in kinds; value is sent as the sign-in's type field.
 */
package lt.brisarex.data.model.authorization

enum class SocialAuthorizationType(val value: String) {
    Viisp("viisp")
}
