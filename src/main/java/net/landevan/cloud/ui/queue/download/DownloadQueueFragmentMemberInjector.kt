/*
 * Fills the fragment's two adapters and presenter from the given scope by type; both adapters come
 * from the same DownloadQueueAdapter lookup.
 */
package net.landevan.cloud.ui.queue.download

import toothpick.Scope
import toothpick.MemberInjector

class `DownloadQueueFragment$$MemberInjector` : MemberInjector<DownloadQueueFragment> {
  override fun inject(instance: DownloadQueueFragment, container: Scope) {
    instance.adapter = container.getInstance(DownloadQueueAdapter::class.java)
    instance.activeAdapter = container.getInstance(DownloadQueueAdapter::class.java)
    instance.presenter = container.getInstance(DownloadQueuePresenter::class.java)
  }
}
