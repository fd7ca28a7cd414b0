/*
 * Two capability checks that a login option exposes: supported and available.
 */
package net.landevan.libcommon

interface SupportedLogin {

  fun isSupported(): Boolean
  fun isAvailable(): Boolean
}
