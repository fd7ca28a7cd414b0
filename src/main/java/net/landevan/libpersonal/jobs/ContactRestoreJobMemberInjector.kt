package net.landevan.libpersonal.jobs

import m.f_2
import m.g_2

import net.landevan.libpersonal.monitorservice.ContentMonitor

// Found by the injector through its class name.
class `ContactRestoreJob$$MemberInjector` : f_2<ContactRestoreJob> {

    override fun a(job: ContactRestoreJob, container: g_2) {
        job.task = container.a(ContactRestoreTask::class.java)
        job.contentMonitor = container.a(ContentMonitor::class.java)
    }

}
