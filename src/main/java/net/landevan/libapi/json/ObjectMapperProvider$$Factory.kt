/*
 * Creates ObjectMapperProvider objects for Toothpick. The provider has no dependencies, so the
 * container is never read, and each call returns a fresh provider.
 */
package net.landevan.libapi.json

import toothpick.Factory
import toothpick.Scope

class `ObjectMapperProvider$$Factory` : Factory<ObjectMapperProvider> {
  
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  override fun createInstance(container: Scope): ObjectMapperProvider {
    return ObjectMapperProvider()
  }
  
  override fun hasScopeAnnotation(): Boolean {
    return false
  }
  
  override fun getTargetScope(container: Scope): Scope {
    return container
  }
}
