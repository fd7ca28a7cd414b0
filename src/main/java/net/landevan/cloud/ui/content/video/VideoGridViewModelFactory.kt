/*
 * Factory that creates a plain VideoGridViewModel with no injected members; the module's
 * singletonInScope binding keeps one per scope.
 */
package net.landevan.cloud.ui.content.video

import toothpick.Factory
import toothpick.Scope

class `VideoGridViewModel$$Factory` : Factory<VideoGridViewModel> {

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun hasScopeAnnotation() = false

  override fun getTargetScope(scope: Scope) = scope

  override fun createInstance(scope: Scope): VideoGridViewModel {
    return VideoGridViewModel()
  }
}
