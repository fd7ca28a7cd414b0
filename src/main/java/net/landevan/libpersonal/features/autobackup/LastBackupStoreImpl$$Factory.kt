package net.landevan.libpersonal.features.autobackup

import com.securepreferences.SecurePreferences
import m.a_2
import m.g_2
import net.landevan.libcommon.dates.DateProvider

class `LastBackupStoreImpl$$Factory` : a_2<LastBackupStoreImpl> {
    override fun a(container: g_2?): LastBackupStoreImpl {
        val injectContainer = b(container)
        // The container must be non-null, because this dereferences it with !!.
        val preferences = injectContainer!!.a(SecurePreferences::class.java)
        val dateProvider = injectContainer.a(DateProvider::class.java)
        return LastBackupStoreImpl(preferences, dateProvider)
    }

    override fun b(container: g_2?): g_2? {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
