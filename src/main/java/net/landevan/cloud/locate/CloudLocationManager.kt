/*
 * Picks one location fix, reports it to the server and then tells a listener the outcome.
 * requestLocation prefers the newest cached fix, then a live update from the first enabled
 * provider, and falls back to no fix at all. Every path ends in send, whose subscription is held
 * in report.
 */
package net.landevan.cloud.locate

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.landevan.libapi.api.LocationApiService
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libpersonal.configuration.IConfiguration
import timber.log.Timber
import javax.inject.Inject

/**
 * Finds the phone's location once and reports it to the server for the signed-in user and this
 * device; without a location (no permission, no enabled provider) it reports that there is none.
 * The outcome goes to [locationStatusListener].
 */
class CloudLocationManager @Inject constructor(
    private val application: Application,
    private val locationManager: LocationManager,
    private val locationApi: LocationApiService,
    private val configuration: IConfiguration
) {

    /** Whether the report reached the server, and why not when it did not. */
    class LocationStatus(val success: Boolean, val error: Throwable? = null)

    /**
     * Called from the Rx callbacks in send, which applies no observeOn, so it is not moved to the
     * main thread. While it is null, outcomes are dropped.
     */
    var locationStatusListener: ((LocationStatus) -> Unit)? = null

    private var report: Disposable? = null

    fun requestLocation() {
        val providers = if (hasPermission()) locationManager.getProviders(true) else emptyList()
        // Takes the newest cached fix by timestamp: a gps fix at time 1000 and a network fix at
        // 2000 send the network fix. Providers with no cached fix are skipped, and when none has
        // one the result is null.
        val lastKnown = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        when {
            lastKnown != null -> send(lastKnown)
            // Reached only without permission or without an enabled provider, so a report with no
            // coordinates goes out at once instead of waiting for an update.
            providers.isEmpty() -> send(null)
            else -> locationManager.requestSingleUpdate(providers.first(), object : LocationListener {
                override fun onLocationChanged(location: Location) = send(location)
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        }
    }

    /**
     * Either fine or coarse location is enough.
     */
    private fun hasPermission() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { application.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    private fun send(location: Location?) {
        // The report time is in whole seconds since the epoch.
        val time = System.currentTimeMillis() / 1000
        val username = configuration.getUsername()
        val device = configuration.getUserDevice()
        val call: Single<ApiResponse> = if (location != null) {
            locationApi.reportLocation(username, device, location.longitude, location.latitude, location.accuracy, time)
        } else {
            locationApi.reportLocation(username, device, 1, time)
        }
        // Drops a report that is still pending, so only the most recent report's outcome reaches
        // the listener.
        report?.dispose()
        report = call.subscribeOn(Schedulers.io()).subscribe({
            // Only response code 200 counts as success; any other code becomes a failure whose
            // message carries the response.
            if (it.code == 200) {
                notify(LocationStatus(true))
            } else {
                notify(LocationStatus(false, IllegalStateException("location report refused: $it")))
            }
        }, {
            Timber.w(it, "location report failed")
            notify(LocationStatus(false, it))
        })
    }

    private fun notify(status: LocationStatus) {
        locationStatusListener?.invoke(status)
    }
}
