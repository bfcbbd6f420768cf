package lt.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import lt.R
import lt.brisarex.data.storage.user.CredentialsStorage
import org.koin.android.ext.android.inject

/**
 * Hosts the main graph. Signed out, it starts at the start-up screen; anonymous or registered, at
 * the bottom navigation; signed in through VIISP but not registered, at the VIISP register form.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main) {
    private val credentialsStorage: CredentialsStorage by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = (supportFragmentManager.findFragmentById(R.id.mainNavigationContainer) as NavHostFragment).navController
        val user = credentialsStorage.session?.user
        val graph = navController.navInflater.inflate(R.navigation.navigation_graph)
        if (credentialsStorage.isAnon || user?.isRegistered == true) {
            graph.startDestination = R.id.bottomNavigationGraph
        }
        navController.graph = graph
        if (savedInstanceState == null && user?.isRegistered == false) {
            navController.navigate(lt.quararo.authorization.R.id.registerFormViispFragment)
        }
    }
}
