/*
 * Fills the fragment's presenter and both adapters from the scope, making a separate getInstance
 * call for each adapter field.
 */
package net.landevan.cloud.ui.queue.upload

import toothpick.MemberInjector
import toothpick.Scope

public class `UploadQueueFragment$$MemberInjector` : MemberInjector<UploadQueueFragment> {
  public override fun inject(target: UploadQueueFragment, scope: Scope) {
    target.presenter = scope.getInstance(UploadQueuePresenter::class.java)
    target.adapter = scope.getInstance(UploadQueueAdapter::class.java)
    target.activeAdapter = scope.getInstance(UploadQueueAdapter::class.java)
  }
}
