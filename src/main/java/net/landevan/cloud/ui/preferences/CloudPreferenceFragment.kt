/*
 * Shows the app's settings screen and keeps the cloud preference model in step with it. onCreate
 * injects dependencies from a Toothpick scope, inflates the preference XML, reorders the language
 * list and wires the click and change handlers. While the screen is resumed,
 * onSharedPreferenceChanged copies each changed key into preferenceManager.model, asking for
 * storage or location permissions when a switch needs them. A permission result either unchecks
 * the media switches or copies their state into the model. On destroy, the model's media and
 * contacts flags are posted on the bus as a SettingsChangedEvent, and only then is the scope
 * closed.
 */
package net.landevan.cloud.ui.preferences

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.cloud.configuration.gcm.RegistrationIntentService
import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.cloud.ui.preferences.includefolders.IncludeContentActivity
import net.landevan.cloud.ui.preferences.password_change.PasswordChangeActivity
import net.landevan.cloud.ui.preferences.thirdpartylicenses.ThirdPartyLicenseActivity
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.annotations.Data
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.logging.AppDebugTree
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libpersonal.preferences.SettingsChangedEvent
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick

class CloudPreferenceFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject
    internal lateinit var preferenceManager: CloudPreferenceManagerImpl
    @Inject
    internal lateinit var locationManager: LocationManager
    @Inject
    internal lateinit var bus: RxBus

    /**
     * Snapshot of the model's backup and network flags, taken in onCreate before any handler can
     * change the model.
     */
    var settingsState: SettingsState? = null
    var autoBackupAllPreference:SwitchPreference? = null
    var autoBackupPhotosPreference:SwitchPreference? = null
    var autoBackupVideosPreference:SwitchPreference? = null
    var autoBackupAudioPreference:SwitchPreference? = null
    /**
     * Counts taps on the version row and is reset only when debug logging is switched on.
     */
    var tapCount = 0
    var autoBackupContactsPreference:SwitchPreference? = null

    /**
     * Opened in onCreate and closed in onDestroy, so the injected fields are usable only between
     * the two.
     */
    lateinit var scope: Scope


    companion object {

        /**
         * Replaces the list's entries with the display names for the given values, in the given
         * order, so the language list follows the array resource rather than the XML order.
         */
        fun applyLanguages(sequences: Array<out CharSequence>, preference: ListPreference) {
            val entries = mapLanguageEntries(preference, sequences)
            preference.setEntries(entries)
            preference.setEntryValues(sequences)
        }

        // Returns the display names of the given language values, in the order of those values
        fun mapLanguageEntries(preference: ListPreference, sequences:Array<out CharSequence>): Array<CharSequence> {
            val oldEntryValues = preference.entryValues
            val mapped = preference.entries
            val entries = kotlin.arrayOfNulls<CharSequence>(sequences.size)
            // For each requested value, finds its position among the XML entry values; a value the
            // XML lacks throws instead of leaving a gap.
            val indices = kotlin.IntArray(sequences.size) { lang ->
                oldEntryValues.indices.firstNotNullOfOrNull {
                    if (oldEntryValues[it] == sequences[lang]) it else null
                } ?: throw RuntimeException("Language position not found")
            }

            // Example: entryValues [en, de, fr], entries [English, Deutsch, Français] and
            // sequences [fr, en] give indices [2, 0] and so entries [Français, English].
            indices.forEachIndexed{ index, posIndex ->
                entries[index] = mapped[posIndex]
            }
            // Every slot was written above, so this only narrows the type.
            return entries.requireNoNulls()
        }

        fun newInstance(): CloudPreferenceFragment {
            return CloudPreferenceFragment()
        }
    }

    fun bindPasswordChangePreference() {
        // Opens the password change screen; returning true marks the click as handled.
        findPreference(getString(R.string.preferences_key__password_change))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            activity.startActivity(Intent(activity, PasswordChangeActivity::class.java))
            return@OnPreferenceClickListener true
        }
    }

    fun addNetworkSettingsListener(){
        val networkPreference: ListPreference = findPreference(getString(R.string.preferences_key__network_type)) as ListPreference
        // Shows the chosen option's display text as the summary; returning true lets the new value
        // be saved, after which it reaches onSharedPreferenceChanged under the network type key.
        networkPreference.setOnPreferenceChangeListener  { preference, newValue  ->
            val index = networkPreference.findIndexOfValue(newValue.toString())
            val listEntries = networkPreference.entries
            networkPreference.summary = listEntries[index]
            true
        }
    }

    fun bindVersionPreference() {
        findPreference(getString(R.string.preferences_key__version))?.let {
            it.summary = "2.7.7-logs-8d33dc636"

            // More than six taps turn debug logging on; a tap while logging is on turns it off
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Example with no logging tree planted: taps one to six do nothing, and the
                // seventh plants AppDebugTree and resets the count. Once any tree is planted,
                // every tap takes the second branch and removes each DebugTree instance.
                tapCount++
                if (tapCount > 6 && Timber.treeCount() == 0) {
                    Toast.makeText(activity, "Logs Enabled", Toast.LENGTH_SHORT).show()
                    Timber.plant(AppDebugTree())
                    tapCount = 0
                } else if (Timber.treeCount() >= 1) {
                    Timber.forest().filterIsInstance<Timber.DebugTree>().forEach { Timber.uproot(it)  }
                    Toast.makeText(activity, "Logs Disabled", Toast.LENGTH_SHORT).show()
                }
                return@OnPreferenceClickListener true
            }
        }

    }


    /**
     * Offers the system location settings only when both the GPS and the network provider are off;
     * with either one on, nothing is shown.
     */
    private fun checkForServices() {
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!gpsEnabled && !networkEnabled) {
            val builder = MaterialDialog.Builder(activity)
            builder.title(getString(R.string.location_dialog__title))
            builder.content(getString(R.string.location_dialog__message))
            builder.positiveText(android.R.string.yes)
            builder.negativeText(android.R.string.cancel)

            // The positive button opens the location settings; the negative button dismisses.
            builder.onPositive { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
            builder.onNegative { dialog, _ ->
                dialog.dismiss()
            }

            builder.show()
        }
    }

    private fun checkStoragePermission() : Boolean {
        // Returns false after starting the request, so callers leave the model unchanged until
        // onRequestPermissionsResult runs with request code 20239.
        if(!activity.canReadExternalStorage()) {
            ActivityCompat.requestPermissions(activity,  arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 20239)
            return false
        }
        return true
    }

    private fun loadSettingsState(){
        // A new SettingsState replaces any earlier one each time this runs.
        settingsState = SettingsState()
        val model = preferenceManager.model
        settingsState?.let {
            it.contactsBackup = model.isContactAutoBackupEnabled
            it.videos = model.videosEnabled
            it.audio =  model.audioEnabled
            it.photo = model.photosEnabled
            it.data = model.enabledNetwork
        }
    }

    /**
     * Reads the model's current flags rather than settingsState, so the event carries whatever the
     * change handlers wrote during this fragment's life.
     */
    private fun publishSettingsChanged() {
        val model = preferenceManager.model

        Timber.d("[Preference] enabled network -> ${Data.getString(model.enabledNetwork)}")


        val isContactsEnabled = model.isContactAutoBackupEnabled
        val videosEnabled = model.videosEnabled
        val audioEnabled = model.audioEnabled
        val photoEnabled = model.photosEnabled
        val event = SettingsChangedEvent(
                videosEnabled,
                audioEnabled,
                photoEnabled,
                isContactsEnabled)

        bus.post(event)

        Timber.d("[Preference] fragment is destroying event was posted $event")
    }

    fun bindIncludeApplicationsPreference() {
        findPreference(getString(R.string.preferences_key__include_applications))?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IncludeContentActivity.start(activity)
                return@OnPreferenceClickListener true
            }
        }
    }

    fun bindLicensesPreference() {
        findPreference(getString(R.string.preferences_key__oss_licenses))?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                ThirdPartyLicenseActivity.start(activity)
                return@OnPreferenceClickListener true
            }
        }
    }

    fun bindPrivacyPolicyPreference() {
        findPreference(getString(R.string.preferences_key__privacy_policy))?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                try {
                    // Any failure to start the viewer, such as no app able to open the URL, is
                    // printed, and the click still counts as handled.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.preferences_screen__privacy_policy_url))))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@OnPreferenceClickListener true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment survives activity recreation, so onDestroy, and with it the
        // published event and the scope closing, runs when the fragment is finally torn down
        // rather than on each rotation.
        retainInstance = true

        // The scope is a child of the application scope, so application bindings supply the three
        // injected fields.
        scope = Toothpick.openScopes(activity.application, this)
        Toothpick.inject(this, scope)

        // Must come before every findPreference call below. The casts throw if a key is missing
        // from the XML, except for the contacts switch, which is cast to a nullable type.
        addPreferencesFromResource(R.xml.preferences)

        loadSettingsState()

        val languagePreference: ListPreference = findPreference(getString(R.string.preferences_key__language)) as ListPreference
        autoBackupAllPreference = findPreference(getString(R.string.preferences_key__auto_backup_all)) as SwitchPreference
        autoBackupPhotosPreference = findPreference(getString(R.string.preferences_key__auto_backup_photos)) as SwitchPreference
        autoBackupVideosPreference = findPreference(getString(R.string.preferences_key__auto_backup_videos)) as SwitchPreference
        autoBackupAudioPreference = findPreference(getString(R.string.preferences_key__auto_backup_audio)) as SwitchPreference
        autoBackupContactsPreference = findPreference(getString(R.string.preferences_key__auto_backup_contacts)) as SwitchPreference?

        val localizations = resources.getStringArray(R.array.available_languages)

        // Rebuilds the entries in the order of R.array.available_languages and throws if that
        // array names a language the XML does not.
        applyLanguages(localizations, languagePreference)

        bindVersionPreference()
        addNetworkSettingsListener()
        bindPasswordChangePreference()
        bindIncludeApplicationsPreference()
        bindLicensesPreference()
        bindPrivacyPolicyPreference()
    }

    override fun onDestroy() {
        try {
            // Exceptions are only logged, so the scope below is still closed.
            publishSettingsChanged()
        } catch (xe: Exception) {
            Timber.d("On Destroy ${xe.message}")
        }
        // Closed after publishing because publishSettingsChanged still uses the injected
        // preferenceManager and bus.
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onPause() {
        // Paired with the registration in onResume, so preference changes are handled only while
        // the screen is in front.
        getPreferenceManager().sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != 20239) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // Without storage access, the three media switches and the all switch are unchecked, and
        // the contacts switch is left as it is. With access, only the storage request copies the
        // three media switches into the model, because their change branches returned early while
        // permission was missing.
        if(!activity.canReadExternalStorage()) {
            autoBackupPhotosPreference!!.isChecked = false
            autoBackupVideosPreference!!.isChecked = false
            autoBackupAudioPreference!!.isChecked = false
            autoBackupAllPreference!!.isChecked=false
        } else if (requestCode == 20239) {
            val model = preferenceManager.model
            model.photosEnabled = autoBackupPhotosPreference!!.isChecked
            model.videosEnabled = autoBackupVideosPreference!!.isChecked
            model.audioEnabled = autoBackupAudioPreference!!.isChecked
        }

    }

    override fun onResume() {
        super.onResume()
        getPreferenceManager().sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * A null key names no preference, so the change is ignored.
     */
    override fun onSharedPreferenceChanged(sp:SharedPreferences, nullableKey : String?) { val key = nullableKey ?: return

        val model = preferenceManager.model

        // Prefix match, so any key that starts with the silent upload key updates silentSync.
        if (key.startsWith(getString(R.string.preferences_key__silent_upload))) {
            model.silentSync = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_keys__location)) {
            val locationEnabled = sp.getBoolean(key, false)

            // Turning location on asks for any missing base permissions, starts
            // RegistrationIntentService and checks the location providers; turning it off skips
            // all three. The model flag below is written in both cases, even if the permissions
            // are refused.
            if(locationEnabled){
                val check = PermissionCheck.getBasePermissions(activity)
                if(check.isNotEmpty()) {
                    ActivityCompat.requestPermissions(activity, check, 31245)
                }

                val intent = Intent(activity, RegistrationIntentService::class.java)
                activity.startService(intent)

                // A failing check is only logged, so the model flag is still written.
                try {
                    checkForServices()
                } catch (e: Exception) {
                    Timber.e(e,"Service check failed")
                }
            }

            model.locationEnabled = locationEnabled

        } else if(key == getString(R.string.preferences_key__network_selection)) {
            model.mobileSyncEnabled = sp.getBoolean(key, false)
        } else if(key == getString(R.string.preferences_key__roaming)) {
            model.roamingEnabled = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_key__auto_backup_photos)) {
            // Turning a media switch on without storage access starts the permission request and
            // leaves the model flag unchanged; turning it off always writes through.
            if(sp.getBoolean(key, false) && ! checkStoragePermission())
                return
            model.photosEnabled = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_key__auto_backup_audio)) {
            if(sp.getBoolean(key, false) && ! checkStoragePermission())
                return
            model.audioEnabled = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_key__auto_backup_videos)) {
            if(sp.getBoolean(key, false) && ! checkStoragePermission())
                return
            model.videosEnabled = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_key__auto_backup_contacts)) {
            model.isContactAutoBackupEnabled = sp.getBoolean(key, false)
        } else if (key == getString(R.string.preferences_key__language)) {
            // When updateLocaleIfChanged returns true, onCreate runs again so the preference
            // titles and the language list are rebuilt, and the action bar title is then set again
            // by hand.
            if (LocaleHelper.updateLocaleIfChanged(activity)) {
                onCreate(null)
                // The cast assumes the host is an AppCompatActivity and throws for any other host.
                val supportActionBar = (activity as AppCompatActivity).supportActionBar
                supportActionBar?.setTitle(R.string.preferences_screen__title)
            }
        } else if(key == getString(R.string.preferences_key__auto_backup_all)) {

            // Storage access is required even to turn the all switch off; without it the request
            // starts and the other switches stay as they were.
            if (!checkStoragePermission()) {
                return
            }

            val isAutoBackup = sp.getBoolean(key, false)

            // Setting each switch saves its own key, which comes back through this listener and
            // updates the matching model flag in that key's branch.
            autoBackupPhotosPreference?.isChecked = isAutoBackup
            autoBackupVideosPreference?.isChecked = isAutoBackup
            autoBackupAudioPreference?.isChecked = isAutoBackup
            autoBackupContactsPreference?.isChecked= isAutoBackup

        } else if(key == getString(R.string.preferences_key__network_type)) {

            val networkType = preferenceManager.networkType
            var isAutoBackupUnmetered = false
            var isMobileNetwork = false

            // "all" sets both flags, "wifi_mobile" sets only isMobileNetwork, and any other value
            // leaves both false. The flags are then passed to setAutoBackupEnabled and
            // setFirstLogin.
            when(networkType) {
                "all" -> {
                    isMobileNetwork = true
                    isAutoBackupUnmetered = true
                }
                "wifi_mobile" ->  {
                    isMobileNetwork = true
                }
                else -> {}
            }

            preferenceManager.setAutoBackupEnabled(isMobileNetwork)
            preferenceManager.setFirstLogin(isAutoBackupUnmetered)

            Timber.d("[Preferences] mobile: %s - roaming: %s", isMobileNetwork, isAutoBackupUnmetered)
        }
    }
}
