package net.landevan.libcommon

/**
 * Exposes the raw build type string and debug flag, and combines them so staging builds get the
 * same treatment as debug builds.
 */
class BuildInfo(val builtType: String, val debug: Boolean) {
  /**
   * [java.lang.Boolean.TRUE] when the build type is staging
   */
  private val isStaging: Boolean
    get() = builtType == "staging"

  /**
   * [java.lang.Boolean.TRUE] when the build type is staging or the build is a debug build
   */
  fun isStagingOrDebug(): Boolean = isStaging || debug
}
