/*
 * Places CloudPreferenceFragment in the content area through the framework fragment manager,
 * forwards permission results to it, and closes on the up button.
 */
package net.landevan.cloud.ui.preferences

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import net.landevan.cloud.R

/**
 * Hosts the settings screen, CloudPreferenceFragment, under the settings title with an up button.
 */
class PreferenceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.preferences_screen__title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is retained, so it is added only on the first creation.
        if (savedInstanceState == null) {
            // Added with the framework fragmentManager; the permission forwarding below looks the
            // fragment up by the content ID in that same manager.
            fragmentManager.beginTransaction()
                    .replace(android.R.id.content, CloudPreferenceFragment())
                    .commit()
        }
    }

    /** The settings' storage requests are made on this activity; the answer goes on to the settings list. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When no fragment sits in the content area, the ?. skips the forward and the result goes
        // nowhere.
        fragmentManager.findFragmentById(android.R.id.content)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up simply finishes, returning to whichever screen started this one.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
