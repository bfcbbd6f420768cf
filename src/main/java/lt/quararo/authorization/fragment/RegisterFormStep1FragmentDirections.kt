/*
 * Supplies the navigation action from registration step one to step two, with no arguments; the
 * class cannot be instantiated.
 */
package lt.quararo.authorization.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.quararo.authorization.R

class RegisterFormStep1FragmentDirections private constructor() {
  companion object {
    fun actionRegisterFormStep1FragmentToRegisterFormStep2Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerFormStep1Fragment_to_registerFormStep2Fragment)
  }
}
