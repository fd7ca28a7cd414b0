package net.landevan.libapi.json

import com.fasterxml.jackson.databind.ObjectMapper
import m.a_2
import m.g_2

/**
 * Builds DeserializationAdapter from its container; both a() and b() flags report false.
 */
class `DeserializationAdapter$$Factory` : a_2<DeserializationAdapter> {
  
  override fun a(): Boolean {
    return false
  }
  
  override fun a(container: g_2): DeserializationAdapter {
    // Resolves the mapper from the container returned by b, which is the passed container itself.
    return DeserializationAdapter(b(container).a(ObjectMapper::class.java))
  }
  
  override fun b(): Boolean {
    return false
  }
  
  override fun b(container: g_2): g_2 {
    return container
  }
}
