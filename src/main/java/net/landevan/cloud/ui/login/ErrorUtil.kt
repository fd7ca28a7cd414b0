/*
 * Maps login error codes to string resource ids through a fixed table that is filled on first use.
 */
package net.landevan.cloud.ui.login

import android.util.SparseIntArray

import net.landevan.cloud.R

object ErrorUtil {
    private var resourceByCode = SparseIntArray()

    init {
        resourceByCode.put(-16, R.string.login_screen__error_wrong_credentials)
        resourceByCode.put(-500, R.string.generic_messages__connection_error_try_again)
    }

    fun getResourceForCode(error: Int): Int {
        // Codes not in the table return 0, which callers must treat as no message.
        return resourceByCode.get(error, 0)
    }
}
