/*
 * Builds a ContactRepositoryImpl for the Toothpick dependency injector by looking up each of its
 * seven collaborators in the scope it is given. No scope or singleton annotation is reported, and
 * the target scope is the caller's own scope.
 */
package net.landevan.libcontacts.sources

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.convertion.ContactEntityConverter
import net.landevan.libcontacts.operations.ContactMatcher

class `ContactRepositoryImpl$$Factory` : Factory<ContactRepositoryImpl> {

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(container: Scope): ContactRepositoryImpl {
        getTargetScope(container).apply {
            // The getInstance calls follow the constructor's parameter order. Each call to
            // createInstance builds a new repository.
            return ContactRepositoryImpl(
                    getInstance(IAccountInfo::class.java),
                    getInstance(ContactMatcher::class.java),
                    getInstance(DeviceContactsDataSource::class.java),
                    getInstance(AccountContactsDataSource::class.java),
                    getInstance(RemoteContactDataSource::class.java),
                    getInstance(TimeProvider::class.java),
                    getInstance(ContactEntityConverter::class.java)
            )
        }
    }

    override fun hasScopeAnnotation(): Boolean = false
}
