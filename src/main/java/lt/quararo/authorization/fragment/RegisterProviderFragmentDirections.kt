/*
 * Gives the argument-free navigation action from the provider choice screen to the first
 * registration form step. It can be reached only through the companion, because the constructor is
 * private.
 */
package lt.quararo.authorization.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.quararo.authorization.R

class RegisterProviderFragmentDirections private constructor() {
  companion object {
    fun actionRegisterProviderFragmentToRegisterFormStep1Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerProviderFragment_to_registerFormStep1Fragment)
  }
}
