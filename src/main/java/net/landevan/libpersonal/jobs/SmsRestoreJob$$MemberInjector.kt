/*
 * Fills an SmsRestoreJob's task field with the SmsRestoreTask that the given scope supplies.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope

class `SmsRestoreJob$$MemberInjector` : MemberInjector<SmsRestoreJob> {
    override fun inject(instance: SmsRestoreJob, scope: Scope) {
        instance.task = scope.getInstance(SmsRestoreTask::class.java)
    }
}
