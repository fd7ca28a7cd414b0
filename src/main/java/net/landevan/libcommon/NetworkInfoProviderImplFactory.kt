package net.landevan.libcommon

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import inject.Container
import inject.Factory

/**
 * Creates a new provider per request from container-supplied system services.
 */
class `NetworkInfoProviderImpl$$Factory` : Factory<NetworkInfoProviderImpl> {

  override fun create(container: Container): NetworkInfoProviderImpl {
    val containerService = prepare(container)
    val telephonyManager = containerService.get(TelephonyManager::class.java)
    val connectivityManager = containerService.get(ConnectivityManager::class.java)
    return NetworkInfoProviderImpl(telephonyManager, connectivityManager)
  }

  override fun isSingleton(): Boolean {
    return false
  }

  override fun prepare(container: Container): Container {
    return container
  }

  override fun isScoped(): Boolean {
    return false
  }
}
