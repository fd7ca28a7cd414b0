/*
 * Displays a bundled HTML license page in a WebView, with a toolbar and a progress bar. onCreate
 * inflates and binds the layout, installs a client that hides the progress bar when the page
 * finishes, then starts the load. The toolbar's home item acts like the back button.
 */
package net.landevan.cloud.ui.preferences.thirdpartylicenses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R

/**
 * Show a web page with 3rd party licenses.
 */
class ThirdPartyLicenseActivity : BaseActivity() {
    @BindView(R.id.thirdparty_licenses__toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.thirdparty_licenses__progress_bar)
    lateinit var progress: ProgressBar

    @BindView(R.id.thirdparty_licenses__content_view)
    lateinit var webview: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity__third_party_license)
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; touching toolbar, progress or webview earlier would hit uninitialized lateinit
        // fields.
        ButterKnife.bind(this)
        // The client is set before loadUrl so the finish callback is in place for this load.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Hide progress
                progress.visibility = View.GONE
            }
        }

        // Load page
        webview.loadUrl("file:///android_asset/third_party_licenses.html")

        setSupportActionBar(toolbar)
        setupToolbar(R.string.thirdparty_licenses__title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Start the ThirdPartyLicenseActivity.
         */
        fun start(context: Context) {
            val intent = Intent(context, ThirdPartyLicenseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
