/*
 * Registers both authorization view models with Koin, each built from the single constructor
 * argument that get() resolves.
 */
package lt.quararo.authorization.di

import lt.quararo.authorization.view.model.AuthorizationProviderViewModel
import lt.quararo.authorization.view.model.RegistrationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authorizationModule = module {
    viewModel { RegistrationViewModel(get()) }
    viewModel { AuthorizationProviderViewModel(get()) }
}
