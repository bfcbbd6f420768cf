/*
 * Registers the three publications view models with Koin, each built from the single constructor
 * argument get() resolves.
 */
package lt.quararo.publications.di

import lt.quararo.publications.view.model.MyPublicationsViewModel
import lt.quararo.publications.view.model.PublicationsSearchViewModel
import lt.quararo.publications.view.model.PublicationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val publicationsModule = module {
    viewModel { PublicationsViewModel(get()) }
    viewModel { MyPublicationsViewModel(get()) }
    viewModel { PublicationsSearchViewModel(get()) }
}
