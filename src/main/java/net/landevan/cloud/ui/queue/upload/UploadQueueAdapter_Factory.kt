package net.landevan.cloud.ui.queue.upload

import android.app.Activity
import m.a_2
import m.g_2

/**
 * Builds an adapter whose only constructor argument is the Activity resolved from the given scope.
 */
public class `UploadQueueAdapter$$Factory` : a_2<UploadQueueAdapter> {
  public override fun a(scope: g_2): UploadQueueAdapter {
    val registry = b(scope)
    return UploadQueueAdapter(registry.a(Activity::class.java))
  }

  public override fun a(): Boolean = false

  public override fun b(): Boolean = false

  public override fun b(scope: g_2): g_2 = scope
}
