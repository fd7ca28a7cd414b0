/*
 * Checks the path from a locate push to the server. The test signs in and gives the shadow
 * LocationManager an enabled GPS provider with a last known fix. It then delivers the push to
 * CloudGcmListenerService, finds the job the push scheduled, and runs ReportLocationService for
 * that job by hand, because Robolectric's JobScheduler only records jobs. Last, it polls the
 * location the server stored for this user and device.
 */
package net.landevan.cloud.configuration.gcm

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import net.landevan.cloud.TestFlavorApplication
import net.landevan.cloud.USER
import net.landevan.cloud.locate.ReportLocationService
import net.landevan.cloud.signIn
import net.landevan.cloud.waitUntil
import net.landevan.libpersonal.configuration.IConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class CloudGcmListenerServiceTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A "locate" push sends the phone's location to the server, for this phone. */
  @Test fun aLocatePushSendsThePhonesLocationToTheServer() {
    app.signIn()
    val gps = shadowOf(app.getSystemService(LocationManager::class.java))
    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
      // The fix's time is the current clock, so it is a fresh fix.
      latitude = 52.52; longitude = 13.405; accuracy = 12f; time = System.currentTimeMillis() })

    Robolectric.buildService(CloudGcmListenerService::class.java).create().get().deliver("push", Bundle().apply { putString("action", "locate") })
    // The push schedules the report; the system runs it.
    val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.service.className == ReportLocationService::class.java.name }
    Robolectric.buildService(ReportLocationService::class.java).create().get()
        .onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))

    val device = Toothpick.openScope(app).getInstance(IConfiguration::class.java).getUserDevice()
    val location = { TestFlavorApplication.server.location(USER, device) }
    // The report completes asynchronously, so the latitude is polled; once it matches, the
    // longitude is checked a single time.
    assertTrue(waitUntil { location()?.get("latitude") == 52.52 })
    assertEquals(13.405, location()!!["longitude"])
  }
}
