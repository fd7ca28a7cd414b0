/*
 * Toothpick factory that builds a new DecryptorImpl on each createInstance call. It takes
 * NativeDecryptionHelper from the given scope itself, and it declares no scope or singleton
 * annotation.
 */
package net.landevan.libapi.restore

import toothpick.Factory
import toothpick.Scope

import net.landevan.ccm.crypt_utils.NativeDecryptionHelper

internal class `DecryptorImpl$$Factory` : Factory<DecryptorImpl> {

    override fun createInstance(container: Scope): DecryptorImpl {
        val helper = getTargetScope(container).getInstance(NativeDecryptionHelper::class.java)
        return DecryptorImpl(helper)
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
