/*
 * Immutable record pairing an Int type with an auto flag.
 */
package net.landevan.libpersonal.features.transfers.uploads

data class IncompleteTask(
  val type: Int,
  val auto: Boolean
)
