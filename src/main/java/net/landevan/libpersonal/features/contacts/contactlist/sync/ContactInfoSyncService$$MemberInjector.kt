/*
 * Fills the contactInfoSync field of ContactInfoSyncService with the ContactInfoSyncCore bound in
 * the given scope.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import toothpick.MemberInjector
import toothpick.Scope

internal class `ContactInfoSyncService$$MemberInjector` : MemberInjector<ContactInfoSyncService> {

    override fun inject(instance: ContactInfoSyncService, scope: Scope) {
        instance.contactInfoSync = scope.getInstance(ContactInfoSyncCore::class.java)
    }
}
