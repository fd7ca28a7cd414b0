/*
 * Creates a DownloadQueueFragment for a Toothpick scope. With no scope annotation, the target
 * scope is the caller's own scope; that scope is passed through prepare, and the new fragment's
 * fields are then filled by the member injector.
 */
package net.landevan.cloud.ui.queue.download

import toothpick.Scope
import toothpick.Factory
import toothpick.MemberInjector
import net.landevan.cloud.ui.queue.prepare

class `DownloadQueueFragment$$Factory` : Factory<DownloadQueueFragment> {
  val memberInjector: MemberInjector<DownloadQueueFragment> = `DownloadQueueFragment$$MemberInjector`()

  override fun hasScopeAnnotation(): Boolean = false

  override fun getTargetScope(parentContainer: Scope) = parentContainer

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun createInstance(container: Scope): DownloadQueueFragment {
    val preparedContainer = this.prepare(container)
    val fragment = DownloadQueueFragment()

    memberInjector.inject(fragment, preparedContainer)

    return fragment
  }
}
