package net.landevan.cloud.ui.queue.upload

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

public class `UploadQueueFragment$$Factory` : Factory<UploadQueueFragment> {
  @JvmField
  public var memberInjector: MemberInjector<UploadQueueFragment> = `UploadQueueFragment$$MemberInjector`()

  /**
   * Builds the fragment with its no-argument constructor, then fills its injected fields from the
   * given scope.
   */
  public override fun createInstance(scope: Scope): UploadQueueFragment {
    val registry = getTargetScope(scope)
    val uploadQueueFragment = UploadQueueFragment()
    memberInjector.inject(uploadQueueFragment, registry)
    return uploadQueueFragment
  }

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun getTargetScope(scope: Scope): Scope = scope
}
