package net.landevan.cloud.ui.backup.sms

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.SmsBackupActivity
 */
class `SmsBackupActivity$$Factory` : Factory<SmsBackupActivity> {
  private val memberInjector: MemberInjector<SmsBackupActivity> = `SmsBackupActivity$$MemberInjector`()

  override fun a(): Boolean {
    return false
  }

  override fun b(): Boolean {
    return false
  }

  override fun b(scope: Scope): Scope {
    return scope
  }

  override fun a(scope: Scope): SmsBackupActivity {
    val targetScope = b(scope)
    // The activity has no constructor arguments. Its fields are filled only afterwards by the
    // member injector.
    val smsBackupActivity = SmsBackupActivity()
    memberInjector.injectMembers(smsBackupActivity, targetScope)
    return smsBackupActivity
  }
}
