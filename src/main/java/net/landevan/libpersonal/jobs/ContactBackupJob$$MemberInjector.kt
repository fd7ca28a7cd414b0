package net.landevan.libpersonal.jobs

import m.f_2
import m.g_2

import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class `ContactBackupJob$$MemberInjector` : f_2<ContactBackupJob> {
    /**
     * Fills the three transient fields; call this before a or b touch them.
     */
    override fun a(job: ContactBackupJob, container: g_2) {
        job.task = container.a<ContactBackupTask>(ContactBackupTask::class.java)
        job.sessionManager = container.a<SessionManager>(SessionManager::class.java)
        job.contentMonitor = container.a<ContentMonitor>(ContentMonitor::class.java)
    }
}
