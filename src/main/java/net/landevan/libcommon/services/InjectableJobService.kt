/*
 * Gives Firebase JobDispatcher job services Toothpick injection, a Lifecycle and a shared
 * CompositeDisposable. onCreate opens a scope under the application scope and injects into it, and
 * onDestroy closes that scope and disposes held subscriptions. onStartJob moves the lifecycle to
 * STARTED, while completeJob and failJob move it to stopped and report the outcome to the
 * dispatcher.
 */
package net.landevan.libcommon.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import toothpick.Toothpick

abstract class InjectableJobService : JobService(), LifecycleOwner {

  private val lifecycleRegistry = LifecycleRegistry(this)

  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  val disposables = CompositeDisposable()

  override fun onCreate() {
    super.onCreate()
    val scope = Toothpick.openScopes(application, this)
    Toothpick.inject(this, scope)
  }

  override fun onDestroy() {
    super.onDestroy()
    Toothpick.closeScope(this)
    disposables.clear()
  }

  /**
   * Returning false tells the dispatcher the job is already done, so an override that keeps
   * working must return true and later end through completeJob or failJob.
   */
  override fun onStartJob(job: JobParameters): Boolean {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    return false
  }

  fun completeJob(params: JobParameters) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    jobFinished(params, false)
    Timber.i("Job ${params.tag} completed successfully")
  }

  /**
   * Because reschedule defaults to true, a failure asks the dispatcher to retry under the job's
   * retry strategy.
   */
  fun failJob(params: JobParameters, t: Throwable? = null, reschedule: Boolean = true) {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    jobFinished(params, reschedule)
    Timber.i("Job ${params.tag} failed with message ${t?.message} rescheduling")
  }

}
