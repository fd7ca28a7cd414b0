/*
 * Builds a Jackson ObjectMapper that is set up for Kotlin classes, leaves empty values out of its
 * output and ignores unknown fields on input.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import javax.inject.Inject
import javax.inject.Provider

class ObjectMapperProvider @Inject constructor(): Provider<ObjectMapper> {
  override fun get(): ObjectMapper {
    // Each get call builds a separate mapper. NON_EMPTY leaves out nulls, empty strings and empty
    // collections when writing.
    val mapper = ObjectMapper()
      .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
      .registerModule(KotlinModule())

    return mapper
  }
}
