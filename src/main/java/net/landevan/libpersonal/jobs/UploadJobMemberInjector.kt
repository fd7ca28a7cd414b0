/*
 * Fills the three @Inject fields of an UploadJob from a Toothpick scope; this must happen before
 * onAdded or onRun, which use those lateinit fields.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.analytics.UploadJobExecutionAnalytics

internal class `UploadJob$$MemberInjector` : MemberInjector<UploadJob> {
    override fun inject(instance: UploadJob, container: Scope) {
        instance.task = container.getInstance(UploadTask::class.java)
        instance.sessionManager = container.getInstance(SessionManager::class.java)
        instance.uploadJobExecutionAnalytics = container.getInstance(UploadJobExecutionAnalytics::class.java)
    }
}
