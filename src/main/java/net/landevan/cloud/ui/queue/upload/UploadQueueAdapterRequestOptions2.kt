package net.landevan.cloud.ui.queue.upload

import d.c.a.v.f_2

/**
 * Each call returns a new f_2 instance rather than a shared one.
 */
object UploadQueueAdapterRequestOptions2 : Function0<f_2> {
  override fun invoke() = f_2()
}
