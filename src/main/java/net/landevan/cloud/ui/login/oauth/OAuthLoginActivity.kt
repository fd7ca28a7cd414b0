/*
 * Hosts the OAuth login page in a JavaScript-enabled WebView and routes URL overrides through the
 * injected presenter, which either handles a URL or returns a rewritten one to load. The presenter
 * reports back through showError, which clears cookies, reloads the login page and shows the
 * message, or through navigateAfterLogin, which opens the wizard or the dashboard. A per-activity
 * Toothpick scope supplies the presenter and the cookie use case, and it is closed on destroy.
 */
package net.landevan.cloud.ui.login.oauth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife

import javax.inject.Inject

import timber.log.Timber

import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.cloud.R
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.libcommon.CookieRemovalUseCase
import net.landevan.libcommon.analytics.trackActivityScreen

class OAuthLoginActivity : AppCompatActivity(), OAuthLoginView {

    @Inject
    internal lateinit var presenter: OAuthLoginPresenter

    @Inject
    internal lateinit var cookieRemovalUseCase: CookieRemovalUseCase

    @BindView(R.id.oauth_login_webview)
    internal lateinit var webView: WebView

    override fun showError(message: CharSequence) {
        cookieRemovalUseCase.clearCookies()
        webView.loadUrl(authPath)
        SnackBarHelper.showSnackBarWithDuration(webView, message, -1)
    }

    override fun navigateAfterLogin(wizardRequired: Boolean) {
        startActivity(
            Intent(
                this,
                if (wizardRequired) WizardActivity::class.java else DashboardActivity::class.java
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope is opened under the application scope and given the activity and OAuth modules
        // before injection, so the presenter binding exists when Toothpick.inject runs.
        val scope = Toothpick.openScopes(application, this)!!
        scope.installModules(SmoothieActivityModule(this), OAuthLoginModule())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__oauth_login)
        Toothpick.inject(this, scope)
        // Binding must come before any webView access, and attachView must come before the client
        // below, which calls the presenter.
        ButterKnife.bind(this)

        presenter.attachView(this)

        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!presenter.isHandledUrl(url)) {
                    view.loadUrl(presenter.resolveUrl(url))
                }
                Timber.d("oauth url: [%s]", url)
                // Returning true means the WebView never follows an overridden URL on its own, so
                // handled URLs are not loaded here at all.
                return true
            }
        }

        trackActivityScreen(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen restarts the login page.
        webView.loadUrl(authPath)
    }

    companion object {
        /**
         * The server base comes from the cloud.server system property when it is set, otherwise
         * from a built-in default.
         */
        val authPath: String
            get() = System.getProperty("cloud.server", "https://cloud-login.example") + "//cloudia_api/core/oauth"
    }

}
