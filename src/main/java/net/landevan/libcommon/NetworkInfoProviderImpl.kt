/*
 * Answers network questions from ConnectivityManager's active network and TelephonyManager's
 * roaming flag, reading both fresh on every call.
 */
package net.landevan.libcommon

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import javax.inject.Inject

class NetworkInfoProviderImpl @Inject constructor(
    private val telephonyManager: TelephonyManager,
    private val connectivityManager: ConnectivityManager) : NetworkInfoProvider {

  private val networkInfo: NetworkInfo?
    get() = connectivityManager.activeNetworkInfo

  /**
   * While roaming, only setting 3 is allowed. On a connected mobile network, setting 0 is refused.
   * Otherwise the result is plain connectivity. For example, setting 1 on mobile while not roaming
   * returns isConnected(), which is true.
   */
  override fun isAllowed(download_network: Int): Boolean {
    if (isRoaming() && download_network != 3) {
      return false
    }

    return if (isConnectedMobile() && download_network == 0) {
      false
    } else isConnected()
  }

  override fun isConnected(): Boolean {
    val info = networkInfo
    return info != null && info.isConnected
  }

  override fun isConnectedMobile(): Boolean {
    val info = networkInfo
    return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
  }

  override fun isRoaming(): Boolean {
    return telephonyManager.isNetworkRoaming
  }
}
