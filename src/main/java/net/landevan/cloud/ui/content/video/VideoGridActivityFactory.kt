/*
 * Toothpick factory that builds a VideoGridActivity and fills its injected fields through the
 * member injector. It declares no scope annotation, so the instance is injected from whatever
 * scope is passed in.
 */
package net.landevan.cloud.ui.content.video

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VideoGridActivity$$Factory` : Factory<VideoGridActivity> {

  private val memberInjector: MemberInjector<VideoGridActivity> = `VideoGridActivity$$MemberInjector`()

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun hasScopeAnnotation() = false

  override fun getTargetScope(scope: Scope) = scope

  override fun createInstance(classScope: Scope): VideoGridActivity {
    val instanceScope = getTargetScope(classScope)
    val instance = VideoGridActivity()
    memberInjector.inject(instance, instanceScope)
    return instance
  }

}
