/*
 * Toothpick factory for SmsBackupTask. It takes seven dependencies from the root scope, among them
 * the SMS repository, a Jackson ObjectMapper, the SMS API service and the upload queue data
 * source.
 */
package net.landevan.libpersonal.jobs

import com.fasterxml.jackson.databind.ObjectMapper
import net.landevan.libapi.api.SmsApiService
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.SmsUploadNotifier
import toothpick.Factory
import toothpick.Scope

/** Singleton factory: the root scope, one instance for the app (@Singleton), its constructor arguments from that scope. */
class `SmsBackupTask$$Factory` : Factory<SmsBackupTask> {
    /**
     * Argument order follows the SmsBackupTask constructor, and each argument is found by type
     * alone.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> SmsBackupTask(
            s.getInstance(SmsRepository::class.java),
            s.getInstance(IConfiguration::class.java),
            s.getInstance(ObjectMapper::class.java),
            s.getInstance(SmsUploadNotifier::class.java),
            s.getInstance(SmsApiService::class.java),
            s.getInstance(TransferTaskStatusModel::class.java),
            s.getInstance(UploadQueueDataSource::class.java)) }
    /**
     * Resolving in the root scope means a binding made only in a child scope is never seen here,
     * even when that child asks.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun hasScopeAnnotation(): Boolean = true
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
