/*
 * Exposes the argument-free navigation action from RegisterFormViispFragment to
 * registerFormStep2Fragment as a NavDirections that wraps only the action's resource id.
 */
package lt.quararo.authorization.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import lt.quararo.authorization.R

public class RegisterFormViispFragmentDirections private constructor() {
  public companion object {
    public fun actionRegisterFormViispFragmentToRegisterFormStep2Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RegisterFormViispFragment_to_registerFormStep2Fragment)
  }
}
