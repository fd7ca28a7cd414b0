package net.landevan.cloud.utils

import java.net.URI
import javax.inject.Singleton

import net.landevan.libcommon.network.Endpoint

@Singleton
class CloudAppEndpoint() : Endpoint {

  companion object {
    private const val CLOUD_APP_SITE = "https://storage.example"
  }

  // The setting cloud.server points the app at another server.
  override val url: String = System.getProperty("cloud.server", CLOUD_APP_SITE)!!

  override val protocol: String
    get() = URI(url).scheme

  override val name: String = "cloud-endpoint"

  // the site address without its scheme
  override val path: String
    get() = URI(url).host

  /**
   * Zero is returned when the address names no port, with the scheme left to decide which port
   * is used.
   */
  override val port: Int
    get() = maxOf(URI(url).port, 0)
}
