/*
 * Mutable data record pairing a hash string with a filename.
 */
package net.landevan.libpersonal.features.transfers.queue

data class Temporary(
  var hash: String,
  var filename: String
)
