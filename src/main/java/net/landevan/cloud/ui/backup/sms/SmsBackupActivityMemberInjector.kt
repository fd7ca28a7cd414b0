package net.landevan.cloud.ui.backup.sms

import net.landevan.cloud.ui.sms.SmsConversationAdapter
import toothpick.MemberInjector
import toothpick.Scope

class `SmsBackupActivity$$MemberInjector` : MemberInjector<SmsBackupActivity> {
  override fun injectMembers(arg: SmsBackupActivity, scope: Scope) {
    // Both fields come from the scope passed in. Injecting with a scope lacking either binding
    // fails here.
    arg.presenter = scope.a(SmsBackupPresenter::class.java)
    arg.adapter = scope.a(SmsConversationAdapter::class.java)
  }
}
