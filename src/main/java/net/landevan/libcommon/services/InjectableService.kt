/*
 * Base Service that opens a Toothpick scope under the application scope and injects itself into
 * it, then on destroy disposes held subscriptions before closing the scope.
 */
package net.landevan.libcommon.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import io.reactivex.disposables.CompositeDisposable

import net.landevan.libcommon.di.close
import net.landevan.libcommon.di.inject

import toothpick.Scope
import toothpick.Toothpick

abstract class InjectableService : Service() {

  val disposables = CompositeDisposable()
  private lateinit var scope: Scope

  open override fun onCreate() {
    scope = Toothpick.openScopes(application, this)
    super.onCreate()
    scope.inject(this)
  }

  open override fun onDestroy() {
    disposables.clear()
    scope.close()
    super.onDestroy()
  }

  /**
   * A null binder means the service cannot be bound, so it runs only as a started service.
   */
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

}
