/*
 * Turns numeric sync status codes into NotificationEvent objects and posts them on the RxBus.
 * sendStatus uses one builder and the other two send methods use another. Both builders look up
 * title and subtitle strings by status. Both derive the auto-hide, status-display and cancellable
 * flags from lookups over the same fourteen codes. Any other code throws IllegalStateException
 * before anything is posted. Strings come from Resources that are resolved from the persisted
 * language on the first event.
 */
package net.landevan.cloud.utils

import android.app.Application
import android.content.res.Resources
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.messaging.NotificationEventSender
import net.landevan.libpersonal.messaging.notifications.NotificationEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Codes 1 to 8 are work stages, with 3 as the finished state. Codes 201 to 206 are error states.
 */
private const val PREPARING_CONTACTS = 1
private const val UPLOADING_CONTACTS = 2
private const val DONE = 3
private const val PREPARING_SMS = 4
private const val UPLOADING_SMS = 5
private const val IMPORTING_CONTACTS = 6
private const val DOWNLOADING_CONTACTS = 7
private const val RESTORING_SMS = 8
private const val DOWNLOAD_ERROR_FREE_SPACE = 201
private const val DOWNLOAD_ERROR_FOLDER = 202
private const val DOWNLOAD_ERROR_CANNOT_CONNECT = 203
private const val DOWNLOAD_ERROR_GENERIC = 204
private const val CONTACT_UPLOAD_OVER_QUOTA = 205
private const val CONTACT_UPLOAD_OVER_QUOTA_AUTO = 206
/**
 * Attached only to events built by buildEvent, which means only those posted through sendStatus.
 */
private const val NOTIFICATION_ID = 188

@Singleton
internal class NotificationEventSenderImpl @Inject constructor(
        val application: Application,
        private val bus: RxBus) : NotificationEventSender {

    /**
     * Created on first use, which is the first event built, and then reused for every later event
     * of this singleton.
     */
    private val resources: Resources by lazy {
        LocaleHelper.getPersistedLanguage(application).resources
    }

    /**
     * Posts an event with progress and max fixed at 0 and NOTIFICATION_ID as its code. For
     * example, status 201 gives autoHide false, showStatus false and cancellable true.
     */
    override fun sendStatus(status: Int) {
        bus.post(buildEvent(status))
    }

    /**
     * Same as sendProgress with progress and max both left at 0, and the event carries no
     * notification code.
     */
    override fun sendEvent(status: Int) {
        bus.post(buildProgressEvent(status))
    }

    /**
     * For example, UPLOADING_SMS with 40 and 100 posts the SMS upload strings, progress 40, max
     * 100, showStatus true and autoHide false.
     */
    override fun sendProgress(status: Int, progress: Int, max: Int) {
        bus.post(buildProgressEvent(status, progress, max))
    }

    /**
     * Only DONE hides itself and every other known code stays visible. An unknown code throws
     * instead of falling back to a default.
     */
    private fun isDone(status: Int) =
            when (status) {
                DONE -> true
                PREPARING_CONTACTS,
                UPLOADING_CONTACTS,
                PREPARING_SMS,
                UPLOADING_SMS,
                IMPORTING_CONTACTS,
                DOWNLOADING_CONTACTS,
                RESTORING_SMS,
                DOWNLOAD_ERROR_FREE_SPACE,
                DOWNLOAD_ERROR_FOLDER,
                DOWNLOAD_ERROR_CANNOT_CONNECT,
                DOWNLOAD_ERROR_GENERIC,
                CONTACT_UPLOAD_OVER_QUOTA,
                CONTACT_UPLOAD_OVER_QUOTA_AUTO -> false
                else -> throw IllegalStateException("$status is not valid")
            }

    /**
     * True for the eight stage codes, DONE included, and false for the six error codes.
     */
    private fun isProgress(status: Int) =
            when (status) {
                PREPARING_CONTACTS,
                UPLOADING_CONTACTS,
                PREPARING_SMS,
                UPLOADING_SMS,
                IMPORTING_CONTACTS,
                DOWNLOADING_CONTACTS,
                RESTORING_SMS,
                DONE -> true
                DOWNLOAD_ERROR_FREE_SPACE,
                DOWNLOAD_ERROR_FOLDER,
                DOWNLOAD_ERROR_CANNOT_CONNECT,
                DOWNLOAD_ERROR_GENERIC,
                CONTACT_UPLOAD_OVER_QUOTA,
                CONTACT_UPLOAD_OVER_QUOTA_AUTO -> false
                else -> throw IllegalStateException("$status is not valid")
            }

    /**
     * Only the insufficient-space error is cancellable. Unlike the other lookups, this one never
     * throws and returns false for anything else.
     */
    private fun isFailure(status: Int) =
            when (status) {
                DOWNLOAD_ERROR_FREE_SPACE -> true
                else -> false
            }

    /**
     * Stage codes reuse their title string here. Error codes use a separate message string, paired
     * with the title string from getTitleRes.
     */
    private fun getSubtitleRes(status: Int) =
            when (status) {
                PREPARING_CONTACTS -> R.string.upload_messages__preparing_contacts
                UPLOADING_CONTACTS -> R.string.upload_messages__uploading_contacts
                PREPARING_SMS -> R.string.upload_messages__preparing_sms
                UPLOADING_SMS -> R.string.upload_messages__uploading_sms
                IMPORTING_CONTACTS -> R.string.upload_messages__importing_contacts
                DOWNLOADING_CONTACTS -> R.string.download_messages__downloading_contacts
                RESTORING_SMS -> R.string.notification_message__sms_restoring
                DONE -> R.string.generic_messages__done
                DOWNLOAD_ERROR_FREE_SPACE -> R.string.download_error__insufficient_space_message
                DOWNLOAD_ERROR_FOLDER -> R.string.generic_messages__error_create_folder_message
                DOWNLOAD_ERROR_CANNOT_CONNECT -> R.string.generic_messages__connection_error
                DOWNLOAD_ERROR_GENERIC -> R.string.generic_messages__generic_error
                CONTACT_UPLOAD_OVER_QUOTA -> R.string.upload_messages__contact_upload_over_quota
                CONTACT_UPLOAD_OVER_QUOTA_AUTO -> R.string.upload_messages__contact_upload_over_quota_auto
                else -> throw IllegalStateException("$status is not valid")
            }

    /**
     * The two over-quota codes share this one title and differ only in their subtitle.
     */
    private fun getTitleRes(status: Int) =
            when (status) {
                PREPARING_CONTACTS -> R.string.upload_messages__preparing_contacts
                UPLOADING_CONTACTS -> R.string.upload_messages__uploading_contacts
                PREPARING_SMS -> R.string.upload_messages__preparing_sms
                UPLOADING_SMS -> R.string.upload_messages__uploading_sms
                IMPORTING_CONTACTS -> R.string.upload_messages__importing_contacts
                DOWNLOADING_CONTACTS -> R.string.download_messages__downloading_contacts
                RESTORING_SMS -> R.string.notification_message__sms_restoring
                DONE -> R.string.generic_messages__done
                DOWNLOAD_ERROR_FREE_SPACE -> R.string.download_error__insufficient_space_title
                DOWNLOAD_ERROR_FOLDER -> R.string.generic_messages__error_create_folder_title
                DOWNLOAD_ERROR_CANNOT_CONNECT -> R.string.generic_messages__connection_error
                DOWNLOAD_ERROR_GENERIC -> R.string.generic_messages__generic_error
                CONTACT_UPLOAD_OVER_QUOTA, CONTACT_UPLOAD_OVER_QUOTA_AUTO -> R.string.upload_messages__available_space
                else -> throw IllegalStateException("$status is not valid")
            }

    /**
     * The title is looked up first, so an invalid code throws from getTitleRes before any other
     * field is set.
     */
    private fun buildEvent(status: Int) =
            NotificationEvent.builder()
                    .setTitle(resources.getString(getTitleRes(status)))
                    .setSubtitle(resources.getString(getSubtitleRes(status)))
                    .setAutoHide(isDone(status))
                    .setProgress(0)
                    .setMax(0)
                    .setShowStatus(isProgress(status))
                    .setCancellable(isFailure(status))
                    .setNotificationCode(NOTIFICATION_ID)
                    .build()

    /**
     * Int progress and max are widened to Long for the builder. The defaults of 0 serve sendEvent.
     */
    private fun buildProgressEvent(status: Int, progress: Int = 0, max: Int = 0) =
            NotificationEvent.builder()
                    .setTitle(resources.getString(getTitleRes(status)))
                    .setSubtitle(resources.getString(getSubtitleRes(status)))
                    .setAutoHide(isDone(status))
                    .setProgress(progress.toLong())
                    .setMax(max.toLong())
                    .setShowStatus(isProgress(status))
                    .setCancellable(isFailure(status))
                    .build()
}
