/*
 * Builds JsonFactoryProvider objects for Toothpick, taking the ObjectMapper from the container
 * scope passed in. It reports no scope or singleton annotation, so each createInstance call makes
 * a new provider.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.databind.ObjectMapper
import toothpick.Factory
import toothpick.Scope

class `JsonFactoryProvider$$Factory` : Factory<JsonFactoryProvider> {
  
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  override fun createInstance(container: Scope): JsonFactoryProvider {
    return JsonFactoryProvider(getTargetScope(container).getInstance(ObjectMapper::class.java))
  }
  
  override fun hasScopeAnnotation(): Boolean {
    return false
  }
  
  override fun getTargetScope(container: Scope): Scope {
    return container
  }
}
