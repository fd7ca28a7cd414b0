/*
 * Creates ContactInfoSyncServiceStarterImpl for Toothpick by looking up the Application in the
 * given scope and passing it to the constructor. A new instance is built on each call, and no
 * scope annotation is reported.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import android.app.Application
import toothpick.Factory
import toothpick.Scope

internal class `ContactInfoSyncServiceStarterImpl$$Factory` : Factory<ContactInfoSyncServiceStarterImpl> {

    override fun createInstance(container: Scope): ContactInfoSyncServiceStarterImpl {
        return getTargetScope(container).getInstance(Application::class.java).let {
            ContactInfoSyncServiceStarterImpl(it)
        }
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
