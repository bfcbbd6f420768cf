package lt.brisarex.di

import lt.brisarex.theme.ThemeProvider
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import org.koin.dsl.module

/**
 * What the core's views and the modules' screens inject.
 */
val coreModule = module {
    single { TypefaceResolver() }
    single { ThemeProvider() }
    single { AlertDialogFactory() }
}
