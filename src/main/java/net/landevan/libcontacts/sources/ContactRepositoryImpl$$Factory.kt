package net.landevan.libcontacts.sources

import m.a_2
import m.g_2
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.convertion.ContactEntityConverter
import net.landevan.libcontacts.operations.ContactMatcher

/**
 * Builds ContactRepositoryImpl by resolving each of its seven constructor dependencies from the
 * container passed in.
 */
class `ContactRepositoryImpl$$Factory` : a_2<ContactRepositoryImpl> {

    override fun b(container: g_2): g_2 = container

    override fun a(): Boolean = false

    /**
     * The dependencies are resolved in the same order as the constructor parameters.
     */
    override fun a(container: g_2): ContactRepositoryImpl {
        b(container).apply {
            return ContactRepositoryImpl(
                    a(IAccountInfo::class.java),
                    a(ContactMatcher::class.java),
                    a(DeviceContactsDataSource::class.java),
                    a(AccountContactsDataSource::class.java),
                    a(RemoteContactDataSource::class.java),
                    a(TimeProvider::class.java),
                    a(ContactEntityConverter::class.java)
            )
        }
    }

    override fun b(): Boolean = false
}
