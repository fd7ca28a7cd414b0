/*
 * Toothpick factory that assembles a DownloadTask from ten dependencies. They cover notification,
 * restore paths, job state and interruption, queue status, the download queue repository, the
 * downloader and decryptor, and the session.
 */
package net.landevan.libpersonal.jobs

import net.landevan.libapi.restore.Decryptor
import net.landevan.libapi.restore.Downloader
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepository
import net.landevan.libpersonal.features.transfers.downloads.RestorePathProvider
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.interactors.JobInterruptor
import net.landevan.libpersonal.jobs.state.IRestoreMonitor
import net.landevan.libpersonal.jobs.state.JobStateManager
import net.landevan.libpersonal.messaging.DownloadNotifier
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new DownloadTask on each request, its constructor arguments from the requesting scope. */
class `DownloadTask$$Factory` : Factory<DownloadTask> {
    /**
     * Arguments must stay in the constructor's parameter order, because each one is matched by
     * type only, with no name qualifier.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> DownloadTask(
            s.getInstance(DownloadNotifier::class.java),
            s.getInstance(RestorePathProvider::class.java),
            s.getInstance(JobStateManager::class.java),
            s.getInstance(JobInterruptor::class.java),
            s.getInstance(IRestoreMonitor::class.java),
            s.getInstance(QueueStatusModel::class.java),
            s.getInstance(DownloadQueueRepository::class.java),
            s.getInstance(Downloader::class.java),
            s.getInstance(Decryptor::class.java),
            s.getInstance(ISessionModel::class.java)) }
    /**
     * The requesting scope, so a DownloadTask made in a child scope picks up that scope's bindings
     * before its parent's.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    /**
     * False: a provider of DownloadTask does not keep its instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
