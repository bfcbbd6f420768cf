/*
 * Starts Koin when the process begins, with the application context and the app, core,
 * authorization and publications modules, so their definitions can be injected.
 */
package lt

import android.app.Application
import lt.brisarex.di.coreModule
import lt.di.appModule
import lt.quararo.authorization.di.authorizationModule
import lt.quararo.publications.di.publicationsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule, coreModule, authorizationModule, publicationsModule)
        }
    }
}
