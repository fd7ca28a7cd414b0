package net.landevan.libpersonal.features.transfers.queue

import android.content.SharedPreferences

import toothpick.Factory
import toothpick.Scope

class `QueueStatusModel$$Factory` : Factory<QueueStatusModel> {
  override fun hasScopeAnnotation() = true
  override fun hasProvidesSingletonInScopeAnnotation() = false
  /**
   * Resolves in the scope returned by container.rootScope and reports true from b(), so one model backs
   * every QueueStatusManager in that scope.
   */
  override fun getTargetScope(container: Scope) = container.rootScope
  override fun createInstance(container: Scope): QueueStatusModel {
    val preferences = getTargetScope(container).getInstance(SharedPreferences::class.java)
    return QueueStatusModel(preferences)
  }
}
