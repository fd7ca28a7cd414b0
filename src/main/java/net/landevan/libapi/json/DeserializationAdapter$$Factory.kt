/*
 * Builds DeserializationAdapter objects for Toothpick, taking the ObjectMapper from the container
 * scope passed in. It reports no scope or singleton annotation, and each createInstance call
 * returns a new adapter.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.databind.ObjectMapper
import toothpick.Factory
import toothpick.Scope

class `DeserializationAdapter$$Factory` : Factory<DeserializationAdapter> {
  
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
  
  override fun createInstance(container: Scope): DeserializationAdapter {
    return DeserializationAdapter(getTargetScope(container).getInstance(ObjectMapper::class.java))
  }
  
  override fun hasScopeAnnotation(): Boolean {
    return false
  }
  
  override fun getTargetScope(container: Scope): Scope {
    return container
  }
}
