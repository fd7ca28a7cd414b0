/*
 * Supplies a new default Glide RequestOptions on each invocation.
 */
package net.landevan.cloud.ui.queue.upload

import com.bumptech.glide.request.RequestOptions

object UploadQueueAdapterRequestOptions2 : Function0<RequestOptions> {
  override fun invoke() = RequestOptions()
}
