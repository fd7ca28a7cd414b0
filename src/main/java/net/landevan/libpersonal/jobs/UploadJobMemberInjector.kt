package net.landevan.libpersonal.jobs

import m.f_2
import m.g_2

import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.analytics.UploadJobExecutionAnalytics

/**
 * Fills UploadJob's injected fields from the container after it is instantiated.
 */
internal class `UploadJob$$MemberInjector` : f_2<UploadJob> {
    override fun a(instance: UploadJob, container: g_2) {
        // These fields are lateinit, so a and b must not run before this injection.
        instance.task = container.a(UploadTask::class.java)
        instance.sessionManager = container.a(SessionManager::class.java)
        instance.uploadJobExecutionAnalytics = container.a(UploadJobExecutionAnalytics::class.java)
    }
}
