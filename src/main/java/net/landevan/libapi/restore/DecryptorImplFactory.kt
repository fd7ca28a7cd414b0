package net.landevan.libapi.restore

import m.a_2
import m.g_2

import net.landevan.ccm.crypt_utils.NativeDecryptionHelper

internal class `DecryptorImpl$$Factory` : a_2<DecryptorImpl> {

    /**
     * Resolves the helper from the container returned by b, which is the same container.
     */
    override fun a(container: g_2): DecryptorImpl {
        val helper = b(container).a(NativeDecryptionHelper::class.java)
        return DecryptorImpl(helper)
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
