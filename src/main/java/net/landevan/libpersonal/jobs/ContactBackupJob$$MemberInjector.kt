/*
 * Fills the three @Transient lateinit fields of a ContactBackupJob from the scope. This must
 * happen before onAdded, onRun or onCancel read them, or Kotlin throws on the uninitialized
 * access.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class `ContactBackupJob$$MemberInjector` : MemberInjector<ContactBackupJob> {
    override fun inject(job: ContactBackupJob, container: Scope) {
        job.task = container.getInstance<ContactBackupTask>(ContactBackupTask::class.java)
        job.sessionManager = container.getInstance<SessionManager>(SessionManager::class.java)
        job.contentMonitor = container.getInstance<ContentMonitor>(ContentMonitor::class.java)
    }
}
