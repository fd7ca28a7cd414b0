/*
 * Wraps an injected Jackson ObjectMapper to read a JSON stream into an instance of a given Kotlin
 * class.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import kotlin.reflect.KClass

class DeserializationAdapter @Inject constructor(private val mapper: ObjectMapper) {

  /**
   * This changes the injected mapper itself, so the setting also applies wherever that same mapper
   * instance is used.
   */
  init {
    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
  }

  /**
   * Parsing and mapping failures from Jackson surface as IOException subtypes.
   */
  @Throws(IOException::class)
  fun <T : Any> deserialize(input: InputStream, clazz: KClass<T>): T
    = mapper.readValue(input, clazz.java)
}
