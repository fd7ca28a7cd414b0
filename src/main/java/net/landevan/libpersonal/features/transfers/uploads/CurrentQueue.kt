/*
 * Immutable record of a queue's length and size, both Long.
 */
package net.landevan.libpersonal.features.transfers.uploads

data class CurrentQueue(
  val queueLength: Long,
  val queueSize: Long
)
