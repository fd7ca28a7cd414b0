/*
 * Supplies SmsBackupPresenter to Toothpick from the SmsRepository and SelectionModel found in the
 * scope it is given, which getTargetScope returns unchanged. Neither a singleton nor a scope
 * annotation is reported, so the instance is not bound to a particular scope.
 */
package net.landevan.cloud.ui.backup.sms

import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.sms.SmsRepository
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.SmsBackupPresenter
 */
class `SmsBackupPresenter$$Factory` : Factory<SmsBackupPresenter> {

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): SmsBackupPresenter {
    val targetScope = getTargetScope(scope)
    val smsRepository = targetScope.getInstance(SmsRepository::class.java)
    val selectionModel = targetScope.getInstance(SelectionModel::class.java)
    return SmsBackupPresenter(smsRepository, selectionModel)
  }
}
