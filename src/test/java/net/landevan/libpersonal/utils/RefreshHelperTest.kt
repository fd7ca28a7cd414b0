/*
 * The test runs RxJava's computation scheduler on a TestScheduler and counts every scheduled task
 * as it runs, so time moves only when the test advances it. Three requests within one second give
 * one refresh. Ten seconds after the action is cleared, the count of run tasks is unchanged, and a
 * new action plus one request refresh again.
 */
package net.landevan.libpersonal.utils

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import net.landevan.libcommon.reactive.AppRxSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The grid screens' refresh helper: a burst of requests is one refresh, and a screen that goes takes its timer along. */
class RefreshHelperTest {
  private val clock = TestScheduler()
  private var ticks = 0

  @Before fun runTheThrottleOnATestClock() {
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    // The returned Runnable counts each run of a scheduled task, so a periodic timer that was
    // still running would raise ticks.
    RxJavaPlugins.setScheduleHandler { run -> Runnable { ticks++; run.run() } }
  }

  @After fun resetThePlugins() = RxJavaPlugins.reset()

  @Test fun aReleasedHelperStopsItsTimerAndANewActionStartsItAgain() {
    val now = Schedulers.trampoline()
    // All six schedulers are trampoline, so any work the helper puts on them runs on the test
    // thread.
    val helper = RefreshHelper(AppRxSchedulers(now, now, now, now, now, now))
    var refreshes = 0
    helper.onRefreshAction = { refreshes++ }
    repeat(3) { helper.requestRefresh() }
    clock.advanceTimeBy(1, TimeUnit.SECONDS)
    assertEquals(1, refreshes)

    helper.onRefreshAction = null
    val ticksBefore = ticks
    clock.advanceTimeBy(10, TimeUnit.SECONDS)
    assertEquals("no timer runs once the screen has gone", ticksBefore, ticks)

    helper.onRefreshAction = { refreshes++ }
    helper.requestRefresh()
    clock.advanceTimeBy(1, TimeUnit.SECONDS)
    assertEquals(2, refreshes)
  }
}
