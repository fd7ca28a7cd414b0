package net.landevan.libcommon

/**
 * Network checks used to decide whether a download may proceed.
 */
interface NetworkInfoProvider {
  fun isAllowed(download_network: Int): Boolean
  fun isRoaming(): Boolean
  fun isConnected(): Boolean
  fun isConnectedMobile(): Boolean
}

/**
 * Property form of isConnected().
 */
val NetworkInfoProvider.isConnected: Boolean
  get() = isConnected()
