package net.landevan.libapi.json

import m.a_2
import m.g_2

/**
 * Builds ObjectMapperProvider; both flags report false.
 */
class `ObjectMapperProvider$$Factory` : a_2<ObjectMapperProvider> {
  
  override fun a(): Boolean {
    return false
  }
  
  override fun a(container: g_2): ObjectMapperProvider {
    // The provider has no dependencies, so the container is never consulted.
    return ObjectMapperProvider()
  }
  
  override fun b(): Boolean {
    return false
  }
  
  override fun b(container: g_2): g_2 {
    return container
  }
}
