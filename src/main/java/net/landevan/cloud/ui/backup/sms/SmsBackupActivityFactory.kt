/*
 * Supplies SmsBackupActivity to Toothpick by calling the no-argument constructor and then filling
 * its injected fields through the member injector held in a field. It reports no singleton or
 * scope annotation.
 */
package net.landevan.cloud.ui.backup.sms

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.SmsBackupActivity
 */
class `SmsBackupActivity$$Factory` : Factory<SmsBackupActivity> {
  private val memberInjector: MemberInjector<SmsBackupActivity> = `SmsBackupActivity$$MemberInjector`()

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): SmsBackupActivity {
    val targetScope = getTargetScope(scope)
    val smsBackupActivity = SmsBackupActivity()
    memberInjector.inject(smsBackupActivity, targetScope)
    return smsBackupActivity
  }
}
