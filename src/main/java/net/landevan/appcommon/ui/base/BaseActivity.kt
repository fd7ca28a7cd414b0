/*
 * Base activity that takes its base context from LocaleHelper when attached and asks LocaleHelper
 * to update the locale on configuration changes. It shows snackbar messages on the content view
 * and sets up the support action bar's title and up button. The toolbar home item goes through
 * onBackPressed, which first runs up-navigation when a subclass returns true from
 * shouldNavigateUpOnBack. Dialogs added to dialogs are cancelled and dropped in onDestroy.
 */
package net.landevan.appcommon.ui.base

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import com.google.android.material.snackbar.Snackbar
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.SnackBarHelper

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Callers register dialogs here so they are cancelled when the activity is destroyed.
     */
    val dialogs = mutableListOf<AlertDialog>()

    override fun attachBaseContext(newBase: Context) {
        // The activity's base context is whatever LocaleHelper.wrapContext returns for the given
        // one.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    open fun shouldNavigateUpOnBack():Boolean = false

    fun showMessage(message: CharSequence) {
        SnackBarHelper.showSnackBarWithDuration(findViewById(android.R.id.content)!!, message, Snackbar.LENGTH_SHORT)
    }

    fun navigateUp() {
        // With no parent activity declared, the intent is null and nothing happens.
        val upIntent = NavUtils.getParentActivityIntent(this) ?: return
        // True when the parent is not in the current task, so a fresh back stack is built instead
        // of returning to an existing one.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this)
                .addNextIntent(upIntent)
                .startActivities()
        } else {
            NavUtils.navigateUpTo(this, upIntent)
        }
    }

    override fun onBackPressed() {
        if (shouldNavigateUpOnBack()) {
            navigateUp()
        }
        // Runs after navigateUp as well, so the default back handling always follows.
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.updateLocaleIfChanged(baseContext)
    }

    override fun onDestroy() {
        dialogs.forEach { it.cancel() }
        dialogs.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // let turns the Unit result into true, marking the home item as handled.
                onBackPressed().let { true }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showMessageRes(messageRes: Int) {
        showMessage(getString(messageRes))
    }

    fun showSnackBarResource(messageRes: Int) = showMessageRes(messageRes)

    fun setToolbarTitle(titleText: CharSequence) {
        // A plain CharSequence is converted with SpanUtils.toSpannable; a Spannable is used as is.
        val spanTitle = if (titleText is Spannable) titleText else SpanUtils.toSpannable(titleText)
        supportActionBar?.title = spanTitle
    }

    fun setupToolbar(titleRes: Int = -1) {
        // -1 means no title resource and passes an empty string, which the overload below treats
        // as blank.
        setupToolbar(if (titleRes != -1) getString(titleRes) else "")
    }

    fun setupToolbar(titleText: CharSequence) {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // A blank title leaves the current action bar title unchanged.
            if (titleText.isNotBlank()) {
                setToolbarTitle(titleText)
            }
        }
    }
}
