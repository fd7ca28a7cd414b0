/*
 * A Toothpick factory that builds DBStorageUtilities from the root scope. It supplies the
 * Application, SharedPreferences and SyncInfoRepository from that scope, and reports the class as
 * scoped.
 */
package net.landevan.libpersonal.data.model

import android.app.Application
import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.data.SyncInfoRepository

class `DBStorageUtilities$$Factory` : Factory<DBStorageUtilities> {

    /**
     * Instances are created in the container returned by scopedContainer.rootScope, not in the scope
     * passed in.
     */
    override fun getTargetScope(scopedContainer: Scope): Scope {
        return scopedContainer.rootScope
    }

    override fun createInstance(scope: Scope): DBStorageUtilities {
        val s = getTargetScope(scope)
        // Dependencies are resolved from the root scope, so they are shared with everything else
        // bound there.
        return DBStorageUtilities(s.getInstance(Application::class.java), s.getInstance(SharedPreferences::class.java), s.getInstance(SyncInfoRepository::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
