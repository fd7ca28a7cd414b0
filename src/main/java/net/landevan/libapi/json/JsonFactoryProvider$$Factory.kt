package net.landevan.libapi.json

import com.fasterxml.jackson.databind.ObjectMapper
import m.a_2
import m.g_2

/**
 * Builds JsonFactoryProvider, taking ObjectMapper from the container unchanged by b.
 */
class `JsonFactoryProvider$$Factory` : a_2<JsonFactoryProvider> {
  
  override fun a(): Boolean {
    return false
  }
  
  override fun a(container: g_2): JsonFactoryProvider {
    return JsonFactoryProvider(b(container).a(ObjectMapper::class.java))
  }
  
  override fun b(): Boolean {
    return false
  }
  
  override fun b(container: g_2): g_2 {
    return container
  }
}
