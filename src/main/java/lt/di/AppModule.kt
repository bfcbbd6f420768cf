/*
 * Koin bindings: Config as the single ConfigInterface, one ModuleNavigator on the Android context,
 * and BottomNavigationViewModel and MediaViewModel created through Koin's viewModel factory.
 */
package lt.di

import lt.Config
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.view.model.MediaViewModel
import lt.navigator.ModuleNavigator
import lt.view.model.BottomNavigationViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single<ConfigInterface> { Config }
    single<ModuleNavigatorInterface> { ModuleNavigator(androidContext()) }
    viewModel { BottomNavigationViewModel() }
    viewModel { MediaViewModel() }
}
