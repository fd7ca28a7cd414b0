/*
 * Checks that a persisted job needing a network, added while offline, goes to the platform
 * JobScheduler through FirebaseScheduler and runs once the service is started with a network
 * present. The job manager and the job's latch live in the companion so that the service and the
 * job, which the framework and the queue build rather than the test, can reach them. The manager
 * must be set before the service asks for it.
 */
package app.jobqueue.firebase

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.birbit.android.jobqueue.network.NetworkUtil
import com.birbit.android.jobqueue.scheduling.FirebaseJobSchedulerService
import com.birbit.android.jobqueue.scheduling.JobManagerProvider
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseSchedulerTest {
  class QueueService : FirebaseJobSchedulerService() {
    override fun getJobManager(): JobManager = manager
  }

  class NetworkJob : Job(Params(1).persist().requireNetwork()) {
    override fun onAdded() {}
    override fun onRun() = ran.countDown()
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {}
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int) = RetryConstraint.CANCEL
  }

  companion object {
    lateinit var manager: JobManager
    /**
     * Counts down once and then stays at zero for the rest of the process, so only one run in the
     * process can be observed.
     */
    val ran = CountDownLatch(1)
  }

  private val app = RuntimeEnvironment.getApplication()
  private val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

  private fun waitFor(what: () -> Boolean): Boolean {
    // Up to 100 polls 50 ms apart, about five seconds, then one last check.
    repeat(100) { if (what()) return true; Thread.sleep(50) }
    return what()
  }

  @Test fun aQueuedJobWaitingForTheNetworkRunsWhenTheDispatcherStartsTheService() {
    // Read on each call by the NetworkUtil below, so changing it later changes what the job
    // manager sees; starting offline keeps the job from running at once.
    var network = NetworkUtil.DISCONNECTED
    val scheduler = FirebaseScheduler(QueueService::class.java, lazy { FirebaseJobDispatcher(GooglePlayDriver(app)) })
    manager = JobManagerProvider(app, scheduler, object : NetworkUtil {
      override fun getNetworkStatus(context: Context) = network
    }).get()
    try {
      manager.addJobInBackground(NetworkJob())
      assertTrue(waitFor { jobs.allPendingJobs.isNotEmpty() })
      val info = jobs.allPendingJobs.single()
      assertEquals(JobInfo.NETWORK_TYPE_ANY, info.networkType)
      // Still 1: the job was scheduled but has not run.
      assertEquals(1L, ran.count)

      network = NetworkUtil.METERED
      // Robolectric's JobScheduler starts no service: the pending job is handed to it as the system would
      val service = Robolectric.buildService(QueueService::class.java).create().get()
      assertTrue(service.onStartJob(android.app.job.JobParameters(null, null, info.id, info.extras, null, null, 0, false, false, false, null, null, null)))
      assertTrue(ran.await(5, TimeUnit.SECONDS))
      assertTrue(waitFor { shadowOf(service).isJobFinished })
      assertFalse(shadowOf(service).isRescheduleNeeded)
      // After the run nothing is left in the scheduler's own list of pending jobs.
      assertTrue(scheduler.pendingJobs.isEmpty())
    } finally {
      // Stops the manager's threads even when an assertion fails.
      manager.stop()
    }
  }
}
