/*
 * Outcomes of a registration step; a failure may carry a message and field errors, each field
 * mapped to its messages.
 */
package lt.quararo.authorization.view.model

sealed class RegisterState {
    object Success : RegisterState()

    data class Failure(val message: String?, val errors: Map<String, Array<String>>?) : RegisterState()

    object Loading : RegisterState()
}
