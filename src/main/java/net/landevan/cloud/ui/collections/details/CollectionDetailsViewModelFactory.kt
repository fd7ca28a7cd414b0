/*
 * Creates a CollectionDetailsViewModel that has no dependencies, uses the given scope unchanged
 * and reports no scope annotation.
 */
package net.landevan.cloud.ui.collections.details

import toothpick.Factory
import toothpick.Scope

class `CollectionDetailsViewModel$$Factory` : Factory<CollectionDetailsViewModel> {
  override fun createInstance(scope: Scope) = CollectionDetailsViewModel()
  override fun hasProvidesSingletonInScopeAnnotation() = false
  override fun getTargetScope(scope: Scope) = scope
  override fun hasScopeAnnotation() = false
}
