/*
 * Builds AccountContactsDataSourceImpl for Toothpick by resolving its DAO and coroutine
 * dispatchers from the scope passed in. It declares no scope or singleton annotation, so each call
 * creates a new instance.
 */
package net.landevan.libcontacts.sources

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import net.landevan.libcontacts.sources.db.RawContactInfoDao

class `AccountContactsDataSourceImpl$$Factory`() : Factory<AccountContactsDataSourceImpl> {

    override fun createInstance(container: Scope): AccountContactsDataSourceImpl {
        // Because the target scope is the container itself, that scope or one of its parents must
        // bind both dependencies.
        val scope = getTargetScope(container)
        val dao = scope.getInstance(RawContactInfoDao::class.java)
        val dispatchers = scope.getInstance(AppCoroutineDispatchers::class.java)

        return AccountContactsDataSourceImpl(dao, dispatchers)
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
