package net.landevan.libpersonal.jobs

import m.MemberInjector
import m.Scope

import net.landevan.libcommon.session.SessionManager

class `SmsBackupJob$$MemberInjector` : MemberInjector<SmsBackupJob> {
    /**
     * Only the two transient fields are injected here; the constructor takes the conversation
     * list.
     */
    override fun a(instance: SmsBackupJob, container: Scope) {
        instance.task = container.a(SmsBackupTask::class.java)
        instance.sessionManager = container.a(SessionManager::class.java)
    }
}
