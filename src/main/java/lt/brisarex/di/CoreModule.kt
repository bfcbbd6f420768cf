/*
 * Registers the core singletons in Koin: the API client, both repositories, credential storage and
 * the UI helpers. The client is built on first use from ConfigInterface, which another module must
 * provide.
 */
package lt.brisarex.di

import lt.brisarex.data.api.ApiService
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.data.repository.PublicationsRepository
import lt.brisarex.data.repository.UserRepository
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.theme.ThemeProvider
import lt.brisarex.typeface.TypefaceResolver
import lt.brisarex.ui.dialog.AlertDialogFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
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
    single { CredentialsStorage(androidContext()) }
    // The JVM system property urlApi, when set, points the client at another server.
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(System.getProperty("urlApi") ?: get<ConfigInterface>().urlApi)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val token = get<CredentialsStorage>().session?.token
                chain.proceed(
                    if (token == null) chain.request()
                    else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                )
            }.build())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single { PublicationsRepository(get()) }
    // Gets the API client and credential storage by type, plus the application's content resolver
    // for reading documents.
    single { UserRepository(get(), get(), androidContext().contentResolver) }
}
