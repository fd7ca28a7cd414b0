/*
 * Supplies the mapper's own JsonFactory rather than a new one, so streaming parsers and generators
 * share that mapper's factory configuration.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.ObjectMapper
import javax.inject.Inject
import javax.inject.Provider

class JsonFactoryProvider @Inject constructor(
  private val mapper: ObjectMapper
): Provider<JsonFactory> {
  
  override fun get(): JsonFactory {
    return mapper.factory
  }
}
