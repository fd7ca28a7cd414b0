/*
 * Supplies NetworkInfoProviderImpl to Toothpick by fetching TelephonyManager and
 * ConnectivityManager from the scope passed in.
 */
package net.landevan.libcommon

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import toothpick.Factory
import toothpick.Scope

class `NetworkInfoProviderImpl$$Factory` : Factory<NetworkInfoProviderImpl> {

  override fun createInstance(container: Scope): NetworkInfoProviderImpl {
    // Both managers resolve from the same scope. With no singleton or scope annotation reported,
    // each call builds a fresh provider.
    val containerService = getTargetScope(container)
    val telephonyManager = containerService.getInstance(TelephonyManager::class.java)
    val connectivityManager = containerService.getInstance(ConnectivityManager::class.java)
    return NetworkInfoProviderImpl(telephonyManager, connectivityManager)
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(container: Scope): Scope {
    return container
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
