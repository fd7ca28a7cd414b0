/*
 * Implements JsonSerializerInterface and receives an ObjectMapper through injection.
 */
package net.landevan.libapi.json

import com.fasterxml.jackson.databind.ObjectMapper
import javax.inject.Inject

class JsonSerializerAdapter @Inject constructor(mapper: ObjectMapper)
  : JsonSerializerInterface {
  
}
