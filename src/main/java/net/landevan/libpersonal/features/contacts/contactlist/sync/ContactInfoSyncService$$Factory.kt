/*
 * Creates ContactInfoSyncService for Toothpick through its no-argument constructor, then fills its
 * @Inject fields with the member injector from the same scope. No scope or singleton annotation is
 * reported.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

internal class `ContactInfoSyncService$$Factory` : Factory<ContactInfoSyncService> {

    private val memberInjector: MemberInjector<ContactInfoSyncService> = `ContactInfoSyncService$$MemberInjector`()

    override fun createInstance(container: Scope): ContactInfoSyncService {
        val implScope = getTargetScope(container)
        val service = ContactInfoSyncService()
        // The service is constructed empty, so injection must run before it is returned.
        memberInjector.inject(service, implScope)
        return service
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
