/*
 * Always returns an empty prefix, so anything that joins it to a phone number gets the number
 * unchanged.
 */
package net.landevan.cloud.configuration.resources

import net.landevan.libpersonal.features.account.PrefixProvider

/**
 * The password reset screens show and send the account's phone number whole (the PIN request takes
 * the field's raw text), so the prefix is empty.
 */
class PrefixProviderImpl : PrefixProvider {
    override fun prefix(): String = ""
}
