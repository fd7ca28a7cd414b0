/*
 * Sets SmsBackupActivity's presenter and adapter from the given scope, so both lateinit injected
 * fields are usable after injection.
 */
package net.landevan.cloud.ui.backup.sms

import net.landevan.cloud.ui.sms.SmsConversationAdapter
import toothpick.MemberInjector
import toothpick.Scope

class `SmsBackupActivity$$MemberInjector` : MemberInjector<SmsBackupActivity> {
  override fun inject(arg: SmsBackupActivity, scope: Scope) {
    arg.presenter = scope.getInstance(SmsBackupPresenter::class.java)
    arg.adapter = scope.getInstance(SmsConversationAdapter::class.java)
  }
}
