/*
 * Reports this login option as neither available nor supported; both checks always return false.
 */
package net.landevan.cloud.customizations

import javax.inject.Inject

import net.landevan.libcommon.SupportedLogin

class SupportedLoginImpl @Inject constructor() : SupportedLogin {
    override fun isAvailable(): Boolean = false

    override fun isSupported() = false
}
