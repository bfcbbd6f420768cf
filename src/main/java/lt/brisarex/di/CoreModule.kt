package lt.brisarex.di

import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.data.repository.PublicationsRepository
import lt.brisarex.theme.ThemeProvider
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * What the core's views and the modules' screens inject.
 */
val coreModule = module {
    single { TypefaceResolver() }
    single { ThemeProvider() }
    single { AlertDialogFactory() }
    // The JVM system property urlApi, when set, points the client at another server.
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(System.getProperty("urlApi") ?: get<ConfigInterface>().urlApi)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single { PublicationsRepository(get()) }
}
