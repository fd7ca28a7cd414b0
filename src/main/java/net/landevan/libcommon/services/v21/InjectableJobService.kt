/*
 * Gives platform JobScheduler services Toothpick injection through a scope opened under the
 * application scope, and a shared CompositeDisposable that is cleared on destroy. They also get a
 * Lifecycle: onStartJob moves it to STARTED, and completeJob or failJob move it to stopped while
 * reporting the result through jobFinished. Logs identify jobs by jobId.
 */
package net.landevan.libcommon.services.v21

import android.app.job.JobParameters
import android.app.job.JobService

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import toothpick.Toothpick

abstract class InjectableJobService : JobService(), LifecycleOwner {

  private val lifecycleRegistry = LifecycleRegistry(this)

  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  val disposables = CompositeDisposable()

  open override fun onCreate() {
    super.onCreate()
    val container = Toothpick.openScopes(application, this)
    Toothpick.inject(this, container)
  }

  open override fun onDestroy() {
    super.onDestroy()
    Toothpick.closeScope(this)
    disposables.clear()
  }

  /**
   * params is nullable here, but failJob and completeJob need a non-null value. Returning false
   * reports the job as finished at once.
   */
  open override fun onStartJob(params: JobParameters?): Boolean {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    return false
  }

  fun failJob(params: JobParameters, t: Throwable? = null, reschedule: Boolean = true) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    jobFinished(params, reschedule)
    Timber.i("Job ${params.jobId} failed with message ${t?.message} rescheduling")
  }

  fun completeJob(params: JobParameters) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    jobFinished(params, false)
    Timber.i("Job ${params.jobId} completed successfully")
  }

}
