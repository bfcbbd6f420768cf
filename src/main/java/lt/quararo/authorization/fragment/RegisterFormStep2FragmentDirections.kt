/*
 * Exposes the argument-free navigation action from registration step 2 to step 3 as a
 * NavDirections that wraps only the action's resource id.
 */
package lt.quararo.authorization.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import lt.quararo.authorization.R

public class RegisterFormStep2FragmentDirections private constructor() {
  public companion object {
    public fun actionRegisterFormStep2FragmentToRegisterFormStep3Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerFormStep2Fragment_to_registerFormStep3Fragment)
  }
}
