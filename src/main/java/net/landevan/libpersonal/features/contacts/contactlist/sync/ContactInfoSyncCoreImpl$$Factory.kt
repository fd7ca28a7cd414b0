/*
 * Builds ContactInfoSyncCoreImpl for the Toothpick injector by taking its three constructor
 * dependencies from the scope it is given. The scope is used as-is, and no singleton or scope
 * annotation is reported, so each request creates a new instance.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import toothpick.Factory
import toothpick.Scope

@Suppress("unused")
internal class `ContactInfoSyncCoreImpl$$Factory` : Factory<ContactInfoSyncCoreImpl> {

    override fun createInstance(container: Scope): ContactInfoSyncCoreImpl {
        // Resolving through getTargetScope keeps the scope used for creation the same as the one
        // reported as the target.
        val implScope = getTargetScope(container)
        return ContactInfoSyncCoreImpl(
            implScope.getInstance(ContactCacheRepository::class.java),
            implScope.getInstance(AppRxSchedulers::class.java),
            implScope.getInstance(ContactSyncStatusProvider::class.java)
        )
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
