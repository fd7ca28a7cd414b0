/*
 * Fills the injected fields of VideoGridActivity from a scope. The base-class injector runs first
 * for inherited fields, then the adapter and presenter are looked up, the presenter resolving
 * through the module's binding.
 */
package net.landevan.cloud.ui.content.video

import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.content.`BaseGridActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `VideoGridActivity$$MemberInjector` : MemberInjector<VideoGridActivity> {

  private val baseInjector: MemberInjector<BaseGridActivity<*>> = `BaseGridActivity$$MemberInjector`()

  override fun inject(instance: VideoGridActivity, scope: Scope) {
    baseInjector.inject(instance, scope)
    instance.adapter = scope.getInstance(VideoGridAdapter::class.java)
    instance.presenter = scope.getInstance(VideoGridPresenter::class.java)
  }
}
