/*
 * Checks the session keep-alive: PingScheduler schedules a persisted periodic job whose run,
 * through the framework PingService, pings the server and records the answered time in
 * SharedPreferences. The scope is built with the library module and a bound SharedPreferences,
 * which lastPing reads. runPingJob takes the pending job, runs the service as the system would and
 * waits for it to finish.
 */
package net.landevan.libpersonal.network.session

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import net.landevan.appScope
import net.landevan.libpersonal.network.session.v21.PingService as FrameworkPingService
import net.landevan.closeAppScope
import net.landevan.libpersonal.FactoryRegistry
import net.landevan.libpersonal.MemberInjectorRegistry
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.config.Module
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionKeepAliveTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), PersonalLibraryModule(),
      object : Module() {
        // The same instance lastPing reads, so a time the ping records is seen here.
        init { bind(SharedPreferences::class.java).toInstance(app.getSharedPreferences("app", Context.MODE_PRIVATE)) }
      })
  private val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

  /**
   * 0 is the default, meaning no answered ping has been recorded.
   */
  private fun lastPing() = scope.getInstance(SharedPreferences::class.java).getLong("net.landevan.cloud.service.last_ping", 0)

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun runPingJob(): FrameworkPingService {
    // getPendingJob gives null when nothing is scheduled under that id, and !! then fails the
    // test.
    val info = jobs.getPendingJob(2005)!!
    val service = Robolectric.buildService(FrameworkPingService::class.java).create().get()
    assertTrue(service.onStartJob(JobParameters(null, null, info.id, info.extras, null, null, 0, false, false, false, null, null, null)))
    // nanoTime measures elapsed time without being moved by clock changes.
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!shadowOf(service).isJobFinished && System.nanoTime() < deadline) Thread.sleep(20)
    assertTrue(shadowOf(service).isJobFinished)
    return service
  }

  /** The keep-alive as the app schedules it: a periodic job whose run pings the server with the session, once a minute at most. */
  @Test fun scheduledPingReachesTheServerOnceAMinuteAndStopCancelsIt() {
    scope.signIn()
    val scheduler = scope.getInstance(PingScheduler::class.java)
    scheduler.schedulePing()
    scheduler.schedulePing()
    // JobScheduler replaces a job scheduled again under the same id, so two calls still leave one.
    val info = jobs.allPendingJobs.single()
    assertEquals(FrameworkPingService::class.java.name, info.service.className)
    assertTrue(info.isPeriodic && info.isPersisted)

    runPingJob()
    val answered = lastPing()
    assertTrue(answered > 0)
    runPingJob()
    // A second run right after the first leaves the time unchanged, as at most one ping a minute
    // is recorded.
    assertEquals(answered, lastPing())

    scheduler.stopPing()
    assertTrue(jobs.allPendingJobs.isEmpty())
  }

  @Test fun aPingTheServerRefusesIsNotRecorded() {
    // No sign-in, so the ping carries no session and the server's refusal leaves lastPing at 0.
    scope.getInstance(PingScheduler::class.java).schedulePing()
    runPingJob()
    assertEquals(0L, lastPing())
  }
}
