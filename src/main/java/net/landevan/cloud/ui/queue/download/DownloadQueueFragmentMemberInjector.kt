package net.landevan.cloud.ui.queue.download

import injection.Container2
import injection.MemberInjector

class `DownloadQueueFragment$$MemberInjector` : MemberInjector<DownloadQueueFragment> {
  override fun inject(instance: DownloadQueueFragment, container: Container2) {
    // Both adapters are fetched by the same type; whether they are separate objects depends on the
    // container binding.
    instance.adapter = container.get(DownloadQueueAdapter::class.java)
    instance.activeAdapter = container.get(DownloadQueueAdapter::class.java)
    instance.presenter = container.get(DownloadQueuePresenter::class.java)
  }
}
