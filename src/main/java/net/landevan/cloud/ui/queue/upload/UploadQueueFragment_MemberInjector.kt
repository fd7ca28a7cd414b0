package net.landevan.cloud.ui.queue.upload

import m.f_2
import m.g_2

public class `UploadQueueFragment$$MemberInjector` : f_2<UploadQueueFragment> {
  /**
   * The two adapters are requested separately, so the queued and active lists only differ if the
   * scope returns a new instance per request.
   */
  public override fun a(target: UploadQueueFragment, scope: g_2) {
    target.presenter = scope.a(UploadQueuePresenter::class.java)
    target.adapter = scope.a(UploadQueueAdapter::class.java)
    target.activeAdapter = scope.a(UploadQueueAdapter::class.java)
  }
}
