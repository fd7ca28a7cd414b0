/*
 * Builds LocalSmsSourceImpl for Toothpick by fetching a ContentResolver and a
 * ContactDisplayNameResolver from the scope it is given. getTargetScope returns that same scope,
 * and both annotation checks return false, so the factory declares no scope or singleton binding.
 */
package net.landevan.libsms.data

import android.content.ContentResolver
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import toothpick.Factory
import toothpick.Scope

class `LocalSmsSourceImpl$$Factory`: Factory<LocalSmsSourceImpl> {
    override fun createInstance(parentScope: Scope): LocalSmsSourceImpl {
        val scope = getTargetScope(parentScope)


        return LocalSmsSourceImpl(scope.getInstance(ContentResolver::class.java), scope.getInstance(ContactDisplayNameResolver::class.java))

    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(parentScope: Scope): Scope {
        return parentScope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
