/*
 * Runs the Viisp sign-in inside a WebView. It clears cookies, loads config.urlViisp, restyles that
 * page with a bundled stylesheet, and watches navigations to the web host for a token or status
 * query. A token without a failed status goes to AuthorizationProviderViewModel. The view model's
 * state LiveData then swaps the page for a progress indicator, shows an error, or returns to the
 * initial screen.
 */
package lt.quararo.authorization.ui.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import lt.brisarex.R
import lt.brisarex.data.model.authorization.SocialAuthorizationType
import lt.brisarex.data.model.config.contract.ConfigInterface
import lt.brisarex.extension.gone
import lt.brisarex.extension.visible
import lt.brisarex.navigator.ModuleNavigatorInterface
import lt.brisarex.theme.ThemeProvider
import lt.quararo.authorization.BuildConfig
import lt.quararo.authorization.databinding.ActivityViispAuthorizationBinding
import lt.quararo.authorization.view.model.AuthorizationProviderState
import lt.quararo.authorization.view.model.AuthorizationProviderViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ViispAuthorizationActivity :
    AppCompatActivity() {
    private val moduleNavigator by inject<ModuleNavigatorInterface>()

    private val config by inject<ConfigInterface>()
    private val themeProvider by inject<ThemeProvider>()
    private val authorizationProviderViewModel by viewModel<AuthorizationProviderViewModel>()

    /**
     * Assigned in onCreate before the WebView client and the observer are set up, since both of
     * them read it.
     */
    private lateinit var viewBinding: ActivityViispAuthorizationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes stored cookies before the first load, so the sign-in page starts without a
        // session left from an earlier visit.
        CookieSyncManager.createInstance(this).also {
            CookieManager.getInstance().also { cookieManager ->
                cookieManager.removeAllCookies(null)
            }
        }

        // Applied before the binding is inflated so that the inflated views use the provided
        // theme.
        setTheme(themeProvider.getThemeId())

        viewBinding = ActivityViispAuthorizationBinding.inflate(layoutInflater)

        viewBinding.toolbarView.onTouchBackCallback {
            moduleNavigator.navigateToInitial()
        }

        viewBinding.webViewViisp.also {
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

            // JavaScript must stay enabled for the stylesheet injection in onPageFinished. Caching
            // is off here, and clearCache below also empties the existing cache before the first
            // load.
            it.settings.also { settings ->
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = false
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.useWideViewPort = true
                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                settings.setSupportMultipleWindows(false)
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.allowFileAccessFromFileURLs = true
            }

            it.setPadding(/* left = */ 0, /* top = */ 0, /* right = */ 0, /* bottom = */ 0)
            it.setInitialScale(/* scaleInPercent = */ 100)

            it.setWebViewClient(object : WebViewClient() {
                // Called only for navigations inside the WebView. Returning false lets the WebView
                // load the URL itself. Returning true stops that load, which happens once the URL
                // is on the web host and carries a token or a status.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                    Uri.parse(url).let { uri ->
                        val webHost = Uri.parse(config.urlWeb).host

                        // Any host other than the host of config.urlWeb, compared without regard
                        // to case, loads normally. A config URL with no host never matches.
                        if (uri.host.isNullOrEmpty() || uri.host.equals(webHost, ignoreCase = true).not()) {
                            return false
                        }

                        with(uri.getQueryParameter("token")) {
                            val status = uri.getQueryParameter("status")

                            // A URL on the web host with neither a token nor a status is ordinary
                            // navigation and loads normally.
                            if (this.isNullOrEmpty()) {
                                if (status.isNullOrEmpty()) {
                                    return false
                                }
                            }

                            // Examples: ?token=abc logs in with abc. ?status=failed,
                            // ?token=abc&status=failed and ?status=ok with no token all show the
                            // failure snackbar.
                            if (this.isNullOrEmpty().not() && status != "failed") {
                                authorizationProviderViewModel.loginWithSocialCredentials(
                                    token = this.toString(),
                                    type = SocialAuthorizationType.Viisp
                                )
                            } else {
                                Snackbar.make(
                                    viewBinding.root,
                                    getString(R.string.authorization_failed),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }

                            // Returned in both branches, so the WebView never shows the callback
                            // URL itself.
                            return true
                        }
                    }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // An exact string match, so only the configured start page is styled and
                    // redirected or query-extended URLs are left alone.
                    if (url != config.urlViisp) {
                        return
                    }

                    // Injects the bundled stylesheet into the loaded page
                    val css = it.context.assets.open("style/common.css").bufferedReader().use { reader ->
                        reader.readText()
                    }.replace("\n", "")

                    // The newlines were stripped from css because it sits inside a single-quoted
                    // JavaScript string, which cannot span lines. The style element is appended to
                    // the first head element.
                    val jsCode = """
                        javascript:(function() {
                            var style = document.createElement('style');
                                style.type = 'text/css';
                                style.appendChild(document.createTextNode('$css'));
                            document.getElementsByTagName("head")[0].appendChild(style);
                        })();
                    """.trimIndent()

                    // The script's return value is ignored.
                    view?.evaluateJavascript(jsCode, null)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)

                    // Errors are only logged, and the WebView keeps whatever it shows.
                    Log.e(javaClass.simpleName, error?.description.toString())
                }
            })

            it.clearCache(true)
            it.loadUrl(config.urlViisp)
        }

        setContentView(viewBinding.root)

        observe()
    }

    /**
     * Steps back through the WebView history first. Only when no history is left does it leave,
     * the same way the toolbar back action does.
     */
    override fun onBackPressed() {
        with(viewBinding.webViewViisp) {
            if (canGoBack()) {
                goBack()
            } else {
                moduleNavigator.navigateToInitial()
            }
        }
    }

    private fun observe() {
        // Bound to this activity's lifecycle. Failure shows the page again so the user can retry,
        // Loading hides the page behind the progress indicator, and Success goes to the initial
        // screen.
        authorizationProviderViewModel.authorizationState.observe(this) {
            when (it) {
                is AuthorizationProviderState.Failure -> {
                    viewBinding.webViewViisp.visible()
                    viewBinding.circularProgressIndicator.gone()

                    Snackbar.make(viewBinding.root, it.message, Snackbar.LENGTH_LONG).show()
                }
                is AuthorizationProviderState.Loading -> {
                    viewBinding.webViewViisp.gone()
                    viewBinding.circularProgressIndicator.visible()
                }
                is AuthorizationProviderState.Success -> {
                    viewBinding.circularProgressIndicator.gone()
                    moduleNavigator.navigateToInitial()
                }
            }
        }
    }
}
