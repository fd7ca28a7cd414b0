/*
 * Wizard page for choosing which networks backups may use, saved through
 * CloudPreferenceManagerImpl.saveNetworkSettings. Three radio handlers pass fixed flag pairs and a
 * mode string to saveDataSettings. onCreateView saves whichever option is checked right after
 * binding. onViewCreated then checks the option given by DefaultSettingsProvider, which fires the
 * matching handler again and saves that mode.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import javax.inject.Inject
import timber.log.Timber
import toothpick.Toothpick
import net.landevan.cloud.R
import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.libcommon.checks.failUnexpected

class BackupPreferencesFragment : Fragment() {

    /**
     * Supplies the starting option in onViewCreated, where only 0, 1 and 3 are accepted.
     */
    @Inject
    lateinit var defaultSettings : DefaultSettingsProvider

    @BindView(R.id.wizard_preferences__network_settings)
    lateinit var dataSettingsGroup : RadioGroup

    @Inject
    lateinit var preferenceManager: CloudPreferenceManagerImpl

    @OnCheckedChanged(R.id.wizard_preferences__data_all)
    fun onAllDataSelected(checked : Boolean) {
        // Checking one radio button unchecks the others, which also calls their handlers with
        // false. This guard keeps those calls from saving.
        if (checked) {
            saveDataSettings(true, true, "all")
            Timber.d("[Wizard] Settings sync data networks")
        }
    }

    @OnCheckedChanged(R.id.wizard_preferences__data_wifi_cellural)
    fun onWifiCellularChecked(checked : Boolean) {
        if (checked) {
            saveDataSettings(false, true, "wifi_mobile")
            Timber.d("[Wizard] Settings wifi & mobile selected")
        }
    }

    @OnCheckedChanged(R.id.wizard_preferences__data_wifi_only)
    fun onWifiOnlySelected(checked : Boolean) {
        if (checked) {
            saveDataSettings(false, false, "wifi_only")
            Timber.d("[Wizard] Settings wifi only")
        }
    }

    fun saveDataSettings(meteredAllowed : Boolean, roamingAllowed : Boolean, backupMode : String) {
        // The argument order differs from this method's own, with roaming first. For the "all"
        // option, both flags are true.
        preferenceManager.saveNetworkSettings(roamingAllowed, meteredAllowed, backupMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment__wizard_network_preferences, container, false).apply { ButterKnife.bind(this@BackupPreferencesFragment, this) }.apply {
            // checkedRadioButtonId is -1 when nothing is checked, which falls to the else branch
            // and saves wifi only.
            when (dataSettingsGroup.checkedRadioButtonId)
            {
                R.id.wizard_preferences__data_all -> onAllDataSelected(true)
                R.id.wizard_preferences__data_wifi_cellural -> onWifiCellularChecked(true)
                else -> onWifiOnlySelected(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = activity?.application ?: failUnexpected("application was null")
        Toothpick.inject(this, Toothpick.openScopes(application, this).also {super.onCreate(savedInstanceState)})
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default setting values: 0 = wifi only, 1 = wifi and cellular, 3 = all networks
        dataSettingsGroup.check(
            when(defaultSettings.getDefaultSetting()){
                0 -> R.id.wizard_preferences__data_wifi_only
                1 -> R.id.wizard_preferences__data_wifi_cellural
                3 -> R.id.wizard_preferences__data_all
                else -> throw IllegalStateException("invalid default setting value ${defaultSettings.getDefaultSetting()}")
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the scope opened in onCreate, ending the lifetime of the injected objects.
        Toothpick.closeScope(this)
    }

    companion object {
        fun newInstance() : BackupPreferencesFragment {
            return BackupPreferencesFragment()
        }
    }

}
