package net.landevan.cloud.ui.queue.upload

import m.a_2
import m.f_2
import m.g_2

public class `UploadQueueFragment$$Factory` : a_2<UploadQueueFragment> {
  @JvmField
  public var memberInjector: f_2<UploadQueueFragment> = `UploadQueueFragment$$MemberInjector`()

  /**
   * Builds the fragment with its no-argument constructor, then fills its injected fields from the
   * given scope.
   */
  public override fun a(scope: g_2): UploadQueueFragment {
    val registry = b(scope)
    val uploadQueueFragment = UploadQueueFragment()
    memberInjector.a(uploadQueueFragment, registry)
    return uploadQueueFragment
  }

  public override fun a(): Boolean = false

  public override fun b(): Boolean = false

  public override fun b(scope: g_2): g_2 = scope
}
