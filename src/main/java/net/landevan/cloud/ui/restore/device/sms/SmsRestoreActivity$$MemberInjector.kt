/*
 * Sets the presenter and adapter fields of SmsRestoreActivity from the given scope. Both fields
 * are lateinit, so this must run before the activity reads them.
 */
package net.landevan.cloud.ui.restore.device.sms

import net.landevan.cloud.ui.sms.SmsConversationAdapter
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick finds this injector through its class name.
class `SmsRestoreActivity$$MemberInjector` : MemberInjector<SmsRestoreActivity> {

    override fun inject(smsRestoreActivity: SmsRestoreActivity, scope: Scope) {
        smsRestoreActivity.presenter = scope.getInstance(SmsRestorePresenter::class.java)
        smsRestoreActivity.adapter = scope.getInstance(SmsConversationAdapter::class.java)
    }

}
