/*
 * Fills both @Transient fields of a ContactRestoreJob from the scope; onAdded and onRun use these
 * lateinit fields, so injection must happen before either is called.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.monitorservice.ContentMonitor

// Found by the injector through its class name.
class `ContactRestoreJob$$MemberInjector` : MemberInjector<ContactRestoreJob> {

    override fun inject(job: ContactRestoreJob, container: Scope) {
        job.task = container.getInstance(ContactRestoreTask::class.java)
        job.contentMonitor = container.getInstance(ContentMonitor::class.java)
    }

}
