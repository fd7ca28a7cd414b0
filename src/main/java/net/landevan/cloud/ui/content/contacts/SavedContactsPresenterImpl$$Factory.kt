/*
 * Toothpick factory for SavedContactsPresenterImpl. Because it reports a scope annotation,
 * getTargetScope walks up to the parent scope marked with SavedContactsActivity.Presenter. The
 * presenter and all six of its dependencies therefore come from that scope, not from the one that
 * asked for it.
 */
package net.landevan.cloud.ui.content.contacts

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarter
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.features.devices.DeviceRepository

class `SavedContactsPresenterImpl$$Factory` : Factory<SavedContactsPresenterImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = true


    override fun getTargetScope(container: Scope): Scope {
        return container.getParentScope(SavedContactsActivity.Presenter::class.java)
    }

    override fun createInstance(container: Scope): SavedContactsPresenterImpl {
        // Every dependency is resolved from the target scope, so each must be bound there or in
        // one of its parents.
        val scoped = getTargetScope(container)
        // The arguments follow the order of the constructor parameters: repository, schedulers,
        // devices, sync starter, network info, sync status.
        return SavedContactsPresenterImpl(
                scoped.getInstance(ContactCacheRepository::class.java),
                scoped.getInstance(AppRxSchedulers::class.java),
                scoped.getInstance(DeviceRepository::class.java),
                scoped.getInstance(ContactInfoSyncServiceStarter::class.java),
                scoped.getInstance(NetworkInfoProvider::class.java),
                scoped.getInstance(ContactSyncStatusProvider::class.java)
        )
    }
}
