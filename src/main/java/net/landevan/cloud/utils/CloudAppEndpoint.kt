package net.landevan.cloud.utils

import javax.inject.Singleton

import net.landevan.libcommon.network.Endpoint

@Singleton
class CloudAppEndpoint() : Endpoint {

  companion object {
    private const val CLOUD_APP_SITE = "https://storage.example"
  }

  override val url: String = CLOUD_APP_SITE

  override val protocol: String
    get() = "https"

  override val name: String = "cloud-endpoint"

  // the site address without its scheme
  override val path: String
    get() = CLOUD_APP_SITE.replace("https://", "")

  /**
   * Zero is returned for the port, with the scheme left to decide which port is used.
   */
  override val port: Int
    get() = 0
}
