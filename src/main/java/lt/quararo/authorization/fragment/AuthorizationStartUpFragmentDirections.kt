/*
 * Builds NavDirections with no arguments for the two actions that leave the start-up screen. Each
 * call returns a new ActionOnlyNavDirections that holds only the action id, ready for
 * NavController.navigate; the private constructor leaves these companion functions as the only way
 * in.
 */
package lt.quararo.authorization.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.quararo.authorization.R

class AuthorizationStartUpFragmentDirections private constructor() {
  companion object {
    public fun actionAuthorizationStartUpFragmentToRegisterProviderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_authorizationStartUpFragment_to_registerProviderFragment)

    public fun actionAuthorizationStartUpFragmentToAuthorizationProviderFragment2(): NavDirections
        =
        ActionOnlyNavDirections(R.id.action_authorizationStartUpFragment_to_authorizationProviderFragment2)
  }
}
