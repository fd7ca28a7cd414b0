/*
 * Supplies the sender address for password reset as a constant, with no lookup and no injected
 * dependencies.
 */
package net.landevan.cloud.configuration.resources

import javax.inject.Inject

import net.landevan.libpersonal.features.passwordreset.SmsSenderProvider

class SmsSenderProviderImpl @Inject constructor() : SmsSenderProvider {
    override fun getSenderAddress(): String
        = ""
}
