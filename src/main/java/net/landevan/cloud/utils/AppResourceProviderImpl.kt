/*
 * Builds user-facing text for upload, download and restore jobs from string resources by filling
 * in counts, file names or a media label. Every lookup goes through a context taken from the
 * persisted language setting rather than the injected application directly. Media type codes 1 to
 * 4 map to photos, videos, music and documents through three static tables shared by all
 * instances. Many messages first resolve the `jobMessages` label, then pass it as an argument to
 * an outer format string.
 */
package net.landevan.cloud.utils

import android.app.Application
import android.content.Context
import android.util.SparseIntArray

import javax.inject.Inject

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.libpersonal.messaging.AppResourceProvider

class AppResourceProviderImpl @Inject constructor(context: Application) : AppResourceProvider {

  /**
   * All the `getString` calls below use this context, so the text follows the persisted language.
   */
  val context: Context = LocaleHelper.getPersistedLanguage(context)

  companion object {
    // Each table maps a media type code to a string resource id. The tables are filled once in the
    // companion `init` and shared across instances.
    private val jobMessages = SparseIntArray()
    private val uploadingMessages = SparseIntArray()
    private val downloadingMessages = SparseIntArray()

    init {
      jobMessages.put(1, R.string.job_message__photos)
      jobMessages.put(2, R.string.job_message__videos)
      jobMessages.put(4, R.string.job_message__documents)
      // The put order does not matter: key 3 is music and key 4 is documents in all three tables.
      jobMessages.put(3, R.string.job_message__music)

      uploadingMessages.put(
        1,
        R.string.upload_messages__uploading_photos
      )
      uploadingMessages.put(
        2,
        R.string.upload_messages__uploading_videos
      )
      uploadingMessages.put(
        4,
        R.string.upload_messages__uploading_documents
      )
      uploadingMessages.put(3, R.string.upload_messages__uploading_music)

      downloadingMessages.put(
        1,
        R.string.download_messages__restoring_photos
      )
      downloadingMessages.put(
        2,
        R.string.download_messages__restoring_videos
      )
      downloadingMessages.put(3, R.string.download_messages__restoring_music)
      downloadingMessages.put(
        4,
        R.string.download_messages__restoring_documents
      )
    }
  }

  override fun getSkippedFileMessage(accountTimeLeft: String): String {
    return context.getString(R.string.generic_messages__account_is_suspended_deleted_on,
      accountTimeLeft)
  }

  override fun getFileErrorMessage(filename: String) =
    context.getString(R.string.upload_messages__error_item_not_uploaded, filename)

  /**
   * The format arguments go in the order restored count, media label, skipped count.
   */
  override fun getSkippedFilesMessage(type: Int, skipped: Int, restored: Int): String =
    context.getString(
      R.string.download_messages__restore_status,
      restored,
      context.getString(jobMessages.get(type, 0)),
      skipped
    )

  override fun getErrorMessage(type: Int, current: Int, total: Int): String =
    context.getString(
      R.string.download_messages__verifying_download,
      context.getString(jobMessages.get(type, 0)),
      current,
      total
    )

  override fun getCancelledMessage(type: Int, current: Int, total: Int): String {
    // Unlike the table-based methods, this picks the format with a `when` and throws
    // `IllegalStateException` for any type outside 1 to 4.
    return context.getString(when (type) {
      1 -> R.string.upload_messages__uploading_photos_progress
      2 -> R.string.upload_messages__uploading_videos_progress
      3 -> R.string.upload_messages__uploading_music_progress
      4 -> R.string.upload_messages__uploading_documents_progress
      else -> throw IllegalStateException("Invalid type $type")
    }, current, total)
  }

  override fun getAccountSuspended() = context.getString(R.string.generic_messages__account_is_suspended)

  override fun getNotEnoughSpace() = context.getString(R.string.upload_messages__insufficient_quota)

  override fun getPreparing() = context.getString(R.string.progress_dialog__preparing)

  /**
   * Uses the restore table, which has its own wording for each media type.
   */
  override fun getRestoringForType(type: Int) = context.getString(downloadingMessages.get(type, 0))

  override fun getSpaceAvailable(): String = context.getString(R.string.upload_messages__available_space)

  override fun getSpaceAvailableSubtitle(): String =
    context.getString(R.string.upload_messages__available_space_subtitle)

  override fun getUploadJobConnectionShutdown(): String =
    context.getString(R.string.upload_messages__connection_shutdown)

  /**
   * Uses the uploading table; as with the other lookups, an unknown type yields id 0.
   */
  override fun getUploadingForType(type: Int): String = context.getString(uploadingMessages.get(type, 0))

  override fun getWillTryAgainSoon() = context.getString(R.string.upload_messages__temporary_error)

  override fun getDownloadMessage(type: Int, current: Int, total: Int): String =
    context.getString(
      R.string.share_dialog__download_progress,
      context.getString(jobMessages.get(type, 0)),
      current,
      total
    )

  override fun getPausedMessage(type: Int, current: Int, total: Int): String =
    context.getString(
      R.string.download_messages__decrypting_progress,
      context.getString(jobMessages.get(type, 0)),
      current,
      total
    )

  override fun getFileStatusMessage(filename: String): String =
    context.getString(R.string.download_messages__decryption_error, filename)

  /**
   * The counts are `Long` here, so the format string receives them as long values.
   */
  override fun getDownloadProgressMessage(type: Int, current: Long, total: Long): String =
    context.getString(
      R.string.upload_messages__preparing_progress,
      context.getString(jobMessages.get(type, 0)),
      current,
      total
    )

  override fun getDownloadSizeMessage(
    type: Int,
    uploaded: Long,
    skipped: Long,
    failed: Long): String =
    context.getString(jobMessages.get(type, 0)).let {
      // For example, uploaded 5, skipped 1 and failed 0 gives status_report(5, label, 1). If
      // failed is 2, the failure variant gets (5, label, 1, 2).
      if (failed == 0L) {
        context.getString(R.string.upload_messages__status_report, uploaded, it, skipped)
      } else {
        context.getString(R.string.upload_messages__status_report_with_failure,
          uploaded, it, skipped, failed)
      }
    }
}
