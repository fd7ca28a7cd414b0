package net.landevan.cloud.ui.backup.sms

import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.sms.SmsRepository
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.SmsBackupPresenter
 */
class `SmsBackupPresenter$$Factory` : Factory<SmsBackupPresenter> {

  override fun a(): Boolean {
    return false
  }

  override fun b(): Boolean {
    return false
  }

  override fun b(scope: Scope): Scope {
    return scope
  }

  /**
   * Repository and selection model are taken from the given scope, which b returns as is.
   */
  override fun a(scope: Scope): SmsBackupPresenter {
    val targetScope = b(scope)
    val smsRepository = targetScope.a(SmsRepository::class.java)
    val selectionModel = targetScope.a(SelectionModel::class.java)
    return SmsBackupPresenter(smsRepository, selectionModel)
  }
}
