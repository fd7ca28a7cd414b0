/*
 * Wizard page where the user picks automatic or manual backup, stored through
 * CloudPreferenceManagerImpl.saveWizardSyncStatus. Both options route to updateAutoBackup, which
 * also consults FeatureSupport. onCreate stores manual mode as the starting value once injection
 * is done, and onDestroy closes the scope it opened.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import javax.inject.Inject
import timber.log.Timber
import toothpick.Toothpick
import net.landevan.cloud.R
import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.features.FeatureSupport

class AutoBackupFragment : Fragment() {

    @Inject
    internal lateinit var preferenceManager : CloudPreferenceManagerImpl

    @Inject
    internal lateinit var featureSupport: FeatureSupport

    /**
     * Saves the requested mode and whether it can actually run. canBackup is true only when backup
     * is requested and the feature is supported, so asking for true on an unsupported device saves
     * (true, false).
     */
    fun updateAutoBackup(backup : Boolean) {
        val canBackup = backup && featureSupport.isSupported()
        preferenceManager.saveWizardSyncStatus(backup, canBackup)
    }

    @OnCheckedChanged(R.id.wizard_preferences__auto)
    internal fun onAutoBackupChanged(backup : Boolean) {
        // Only the newly checked option saves. The unchecked event from the other option is
        // ignored, so it cannot overwrite the choice.
        if (backup) {
            updateAutoBackup(true)
            Timber.d("Enabling autoBackup")
        }
    }

    @OnCheckedChanged(R.id.wizard_preferences__manual)
    internal fun onManualBackChanged(backup : Boolean) {
        if (backup) {
            updateAutoBackup(false)
            Timber.d("Disabling autoBackup")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment__wizard_backup_preferences, container, false).apply { ButterKnife.bind(this@AutoBackupFragment, this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = activity?.application ?: failUnexpected("application was null")
        Toothpick.inject(this, Toothpick.openScopes(application, this).also {super.onCreate(savedInstanceState)})
        // Must come after inject, because it uses both injected fields. It stores manual mode
        // before the user picks anything.
        updateAutoBackup(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    companion object {
        fun newInstance() : AutoBackupFragment {
            return AutoBackupFragment()
        }
    }

}
