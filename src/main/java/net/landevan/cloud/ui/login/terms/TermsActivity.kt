/*
 * Builds its screen in code: a padded TextView inside a ScrollView, holding the terms text
 * formatted around the app name.
 */
package net.landevan.cloud.ui.login.terms

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import net.landevan.cloud.R

/**
 * Shows the terms of service that the login screen asks the user to accept.
 */
class TermsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.login_screen__accept_terms)
        // This is 16 dp in pixels; at density 3.0 it is 48 px, truncated by toInt.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            // The app name fills the terms string's format argument.
            text = getString(R.string.terms_screen__content, getString(R.string.app_name))
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
