package net.landevan.libpersonal.features.transfers.queue

import android.content.SharedPreferences

import toothpick.Factory
import toothpick.Scope

class `QueueStatusModel$$Factory` : Factory<QueueStatusModel> {
  override fun b() = true
  override fun a() = false
  /**
   * Resolves in the scope returned by container.a() and reports true from b(), so one model backs
   * every QueueStatusManager in that scope.
   */
  override fun b(container: Scope) = container.a()
  override fun a(container: Scope): QueueStatusModel {
    val preferences = b(container).a(SharedPreferences::class.java)
    return QueueStatusModel(preferences)
  }
}
