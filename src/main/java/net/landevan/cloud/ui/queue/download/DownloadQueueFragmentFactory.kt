package net.landevan.cloud.ui.queue.download

import injection.Container2
import injection.Factory
import injection.MemberInjector

/**
 * No scope and no singleton: every create call builds a new fragment in the given container.
 */
class `DownloadQueueFragment$$Factory` : Factory<DownloadQueueFragment> {
  val memberInjector: MemberInjector<DownloadQueueFragment> = `DownloadQueueFragment$$MemberInjector`()

  override fun hasScope(): Boolean = false

  override fun prepare(parentContainer: Container2) = parentContainer

  override fun isSingleton(): Boolean = false

  override fun create(container: Container2): DownloadQueueFragment {
    val preparedContainer = this.prepare(container)
    val fragment = DownloadQueueFragment()

    // Fields are injected straight after construction, before any lifecycle callback can read
    // them.
    memberInjector.inject(fragment, preparedContainer)

    return fragment
  }
}
