package net.landevan.libpersonal.data.model

import android.app.Application
import android.content.SharedPreferences
import m.a_2
import m.g_2
import net.landevan.libcommon.data.SyncInfoRepository

class `DBStorageUtilities$$Factory` : a_2<DBStorageUtilities> {

    /**
     * Instances are created in the container returned by scopedContainer.a(), not in the scope
     * passed in.
     */
    override fun b(scopedContainer: g_2): g_2 {
        return scopedContainer.a()
    }

    /**
     * Dependencies are read from the same resolved container, so all three come from one scope.
     */
    override fun a(scope: g_2): DBStorageUtilities {
        val s = b(scope)
        return DBStorageUtilities(s.a(Application::class.java), s.a(SharedPreferences::class.java), s.a(SyncInfoRepository::class.java))
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
