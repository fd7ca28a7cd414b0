/*
 * Sets the transient task and sessionManager fields of SmsBackupJob from a Toothpick scope, before
 * onAdded or onRun use them.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.session.SessionManager

class `SmsBackupJob$$MemberInjector` : MemberInjector<SmsBackupJob> {
    override fun inject(instance: SmsBackupJob, container: Scope) {
        instance.task = container.getInstance(SmsBackupTask::class.java)
        instance.sessionManager = container.getInstance(SessionManager::class.java)
    }
}
