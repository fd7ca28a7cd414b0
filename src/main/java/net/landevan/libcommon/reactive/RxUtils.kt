/*
 * RxJava helpers for Android: running a block on the main thread after a delay, a shared error
 * handler that only logs, and disposal that accepts null.
 */
package net.landevan.libcommon.reactive

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

object RxUtils {
  /**
   * Completable.timer completes after millis on RxJava's computation scheduler, and observeOn
   * moves the block onto the main thread. The returned Disposable is not kept, so callers cannot
   * cancel the run.
   */
  fun runDelayed(millis: Long, action0: () -> Unit) {
    with(
      Completable.timer(
        millis,
        TimeUnit.MILLISECONDS
      ).observeOn(
        AndroidSchedulers.mainThread()
      )
    ) { subscribe(action0, onError()) }
  }

  /**
   * Each call returns a new lambda that logs the message at verbose level and does not rethrow.
   */
  fun onError(): (Throwable) -> Unit = { Timber.v("Failed to run action [%s]", it.message) }

  fun runOnBackground(action0: () -> Unit) {
    val isMainLooper = Looper.myLooper() == Looper.getMainLooper()
    if (isMainLooper) {
      action0()
    } else {
      with(Completable.complete().observeOn(AndroidSchedulers.mainThread())) { subscribe(action0, onError()) }
    }
  }

  /**
   * A null handle or one already disposed is a no-op, so repeated calls are harmless.
   */
  fun disposeIfActive(disposable: Disposable?) {
    if (disposable != null) {
      if (!disposable.isDisposed) {
        disposable.dispose()
      }
    }
  }

  /** The same as disposeIfActive. */
  fun safeDispose(disposable: Disposable?) = disposeIfActive(disposable)
}
