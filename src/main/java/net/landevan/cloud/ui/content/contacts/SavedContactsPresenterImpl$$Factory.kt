package net.landevan.cloud.ui.content.contacts

import m.a_2
import m.g_2
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarter
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.features.devices.DeviceRepository

class `SavedContactsPresenterImpl$$Factory` : a_2<SavedContactsPresenterImpl> {
    override fun a(): Boolean = false

    override fun b(): Boolean = true


    override fun b(container: g_2): g_2 {
        return container.c(SavedContactsActivity.Presenter::class.java)
    }

    /**
     * Every dependency is resolved from the container returned by b, which passes the
     * SavedContactsActivity.Presenter annotation class to container.c. They are resolved in
     * constructor parameter order. Unlike the adapter factory, b() returns true here.
     */
    override fun a(container: g_2): SavedContactsPresenterImpl {
        val scoped = b(container)
        return SavedContactsPresenterImpl(
                scoped.a(ContactCacheRepository::class.java),
                scoped.a(AppRxSchedulers::class.java),
                scoped.a(DeviceRepository::class.java),
                scoped.a(ContactInfoSyncServiceStarter::class.java),
                scoped.a(NetworkInfoProvider::class.java),
                scoped.a(ContactSyncStatusProvider::class.java)
        )
    }
}
