/*
 * Computes the network status the job queue sees, folding app state into the device's connectivity
 * so jobs see no network whenever transfers should hold off. The constructor subscribes to system
 * connectivity and doze signals and to bus events, and each of these funnels into
 * onNetworkChanged. That method recomputes the status through getNetworkStatus, schedules a
 * message clear when the result is disconnected, and forwards the value to the listener the queue
 * installs through setListener.
 */
package net.landevan.libpersonal.jobs.network

import timber.log.Timber

import android.annotation.TargetApi
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager

import com.birbit.android.jobqueue.network.NetworkUtil

import com.birbit.android.jobqueue.network.NetworkEventProvider

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.SettingsSwitchInteractor
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.messaging.ClearMessagesEvent
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import net.landevan.libpersonal.network.session.LogoutEvent
import net.landevan.libpersonal.preferences.SettingsChangedEvent

/**
 * Network state provider - used to back off from data consumption at the proper time. The network is reported as
 * disconnected while the queue is paused, the device is restricted by doze, the user is not logged in, the cache is
 * syncing or the settings switch forbids it.
 * The status is re-evaluated on connectivity changes, sync completion, settings changes, logout and pause state changes.
 */
@Singleton
class CloudNetworkUtilImpl @Inject constructor(
        private val context: Application,

        private val bus: RxBus,

        private val settingsSwitchInteractor: SettingsSwitchInteractor,

        private val syncStateModel: SyncStateModel,

        /**
         * Signals if user is logged in
         */
        private val stateInteractor: StateInteractor,

        private val queueStatusModel: QueueStatusModel
) : NetworkUtil, NetworkEventProvider, QueueStatusModel.PauseStateChangeListener {

    /**
     * Stays null until setListener is called; status changes that happen earlier are computed and
     * logged but reach no one.
     */
    private var listener: NetworkEventProvider.Listener? = null

    init {
        // Picks the change source by API level: 23 and up adds a doze receiver, 21 and up use a
        // network callback, and older versions rely on the connectivity broadcast.
        Build.VERSION.SDK_INT.run {
            if (this >= Build.VERSION_CODES.LOLLIPOP){
                if (this >= Build.VERSION_CODES.M) {
                    registerIdleReceiver(context)
                }
                registerConnectivityCallback(context)
            } else {
                // for Android < 5.0 you should use Broadcast to track network connectivity changes
                context.registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        onNetworkChanged(context)
                    }
                }, getNetworkIntentFilter())
            }
        }

        // Each handler only logs and re-runs onNetworkChanged, because sync state, settings and
        // login all feed into getNetworkStatus.
        bus.register(this, RemoteDataSyncCompleteEvent::class.java){ onSyncComplete() }
        bus.register(this, SettingsChangedEvent::class.java){ onSettingsChanged() }
        bus.register(this, LogoutEvent::class.java){ onLogout(it) }

        // Registers itself so onPauseStateChanged fires when the queue is paused or resumed; the
        // paused flag is also read by getNetworkStatus.
        queueStatusModel.addPauseStateChangeListener(this)
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getNetworkIntentFilter(): IntentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
    }

    private fun isCacheSyncing(): Boolean = syncStateModel.isSyncing

    /**
     * @return `true` if device is in IDLE mode and it's restricted by App Standby
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun isRestrictedByDoze(context: Context): Boolean {
        // Below API 23 the method returns false; from 23 on, idle mode counts only when the app is
        // not exempt from battery optimizations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return pm.isDeviceIdleMode && !pm.isIgnoringBatteryOptimizations(context.packageName)
        }
        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun registerIdleReceiver(context: Context) {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onNetworkChanged(context)
            }
        }, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun registerConnectivityCallback(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only networks offering internet and not restricted match, and only onAvailable is
        // overridden, so a network coming up triggers a re-evaluation through this path.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build(), object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                onNetworkChanged(context)
            }
        })
    }

    /**
     * Returns null when no network is active, which leaves getNetworkStatus at 0.
     */
    fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    override fun setListener(listener: NetworkEventProvider.Listener) {
        this.listener = listener
    }

    fun onNetworkChanged(context: Context) {
        val status = getNetworkStatus(context)
        if (status == 0) {
            // Whenever we become Disconnected send a simple ClearMessagesEvent after a 1-second period.
            Timber.d("Network should appear as disconnected now")
            bus.postDelayed(ClearMessagesEvent(), 1000)
        }
        // The listener receives every computed status, including repeats of the previous value,
        // since nothing here compares it with an earlier result.
        listener?.onNetworkChange(status)
    }

    /**
     * @return network connection status for provided [context]
     */
    override fun getNetworkStatus(context: Context): Int {
        // Starts at 0 and is raised only if every nested check passes, so any failing condition
        // reports disconnected.
        var status = 0
        getActiveNetworkInfo2(context)?.run {
            if (isConnected) {
                if (!queueStatusModel.isPaused) {
                    if (!isRestrictedByDoze(context)) {
                        // The user must be logged in and the cache not syncing; a logout or a
                        // finished sync therefore re-runs this method through the bus handlers.
                        if (stateInteractor.isUserLogged() && !isCacheSyncing()){
                            // A status above 0 is produced only while
                            // settingsSwitchInteractor.isEnabled() returns false; for example,
                            // connected Wi-Fi, not paused, not dozing, logged in and not syncing
                            // yields 2, while the same on a mobile network yields 1.
                            if (!settingsSwitchInteractor.isEnabled()){
                                // 2 - unmetered, 1 - metered
                                status = if (isAllowedNetwork(this)) 2 else 1
                            } else {
                                Timber.d("We should not proceed further")
                            }
                        }
                    }
                }
            }
        }
        Timber.d("network status ${describeStatus(status)}")
        return status
    }

    private fun isWifi(info: NetworkInfo) = info.type == ConnectivityManager.TYPE_WIFI

    /**
     * Wi-Fi and Ethernet count as allowed, which getNetworkStatus reports as unmetered; every
     * other connected network type is reported as metered.
     */
    fun isAllowedNetwork(info: NetworkInfo): Boolean = isWifi(info) || isEthernet(info)

    fun onSettingsChanged() {
        Timber.d("Received a settings change event")
        onNetworkChanged(context)
    }

    /**
     * Turns a status into a log label; values other than 0, 1 and 2 are printed with their number.
     */
    private fun describeStatus(status: Int): String{
        return when(status){
            0 -> "Disconnected"
            1 -> "Metered"
            2 -> "Unmetered"
            else -> "Unknown $status"
        }
    }

    private fun isEthernet(info: NetworkInfo): Boolean = info.type == ConnectivityManager.TYPE_ETHERNET

    fun onSyncComplete() {
        Timber.d("Cache sync is already complete")
        onNetworkChanged(context)
    }

    fun onLogout(event: LogoutEvent) {
        Timber.d("Received a logout event -> $event")
        onNetworkChanged(context)
    }

    /**
     * getNetworkStatus reads the pause state from queueStatusModel itself, so the recomputed
     * status follows the model rather than this argument.
     */
    override fun onPauseStateChanged(isPaused: Boolean) {
        Timber.d("Pause state changed")
        onNetworkChanged(context)
    }

}
