/*
 * Tells the Toothpick injector how to build ContactCacheRepositoryImpl. It reports no scope
 * annotation and no singleton binding, so the target scope is simply the scope passed in. Each
 * createInstance call therefore returns a new repository, with its dependencies taken from that
 * scope.
 */
package net.landevan.libpersonal.features.contacts.data

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSource
import net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStore

class `ContactCacheRepositoryImpl$$Factory` : Factory<ContactCacheRepositoryImpl> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(c: Scope): Scope {
        return c
    }

    /**
     * Resolves the five dependencies from the scope by class, in the order of the constructor's
     * parameters.
     */
    override fun createInstance(c: Scope): ContactCacheRepositoryImpl {
        val targetScope = getTargetScope(c)
        return ContactCacheRepositoryImpl(
            targetScope.getInstance<ContactInfoDataSource>(ContactInfoDataSource::class.java),
            targetScope.getInstance<RemoteContactDataSource>(RemoteContactDataSource::class.java),
            targetScope.getInstance<LastContactInfoSyncStore>(LastContactInfoSyncStore::class.java),
            targetScope.getInstance<AppRxSchedulers>(AppRxSchedulers::class.java),
            targetScope.getInstance<IAccountInfo>(IAccountInfo::class.java)
        )
    }
}
