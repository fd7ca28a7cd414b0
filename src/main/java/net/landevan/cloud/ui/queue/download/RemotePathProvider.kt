/*
 * Builds a download URL for a queued item from the repository's base address, with the item's
 * thumb as the file parameter.
 */
package net.landevan.cloud.ui.queue.download

import android.text.TextUtils
import javax.inject.Inject
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.model.IScriptRepository
import okhttp3.HttpUrl

  /**
   * Provides a utility to build a remote path to a file
   */
  class RemotePathProvider @Inject constructor(
      private val scripts: IScriptRepository,
      private val session: ISessionModel)
  {
    fun buildUrl(document: DownloadQueueEntity): String {
      // HttpUrl.parse returns null for a malformed base, and that null is turned into an exception
      // here.
      val imgUrl = HttpUrl.parse(scripts.get)
          ?: throw RuntimeException("failed to parse URL")
      return imgUrl.newBuilder()
          .addQueryParameter("file", document.thumb)
          .apply {
            // A null or empty thumbIv skips all three parameters, leaving base?file=x. Otherwise
            // iv, adata and key are appended.
            if (!TextUtils.isEmpty(document.thumbIv))
              addQueryParameter("iv", document.thumbIv)
                  .addQueryParameter("adata", document.aData)
                  .addQueryParameter("key", session.key)
          }
          .build()
          .toString()
    }
  }
