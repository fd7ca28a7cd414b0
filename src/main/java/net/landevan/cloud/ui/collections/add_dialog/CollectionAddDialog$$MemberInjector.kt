/*
 * Gives a CollectionAddDialog the CollectionSelectAdapter that its scope resolves.
 */
package net.landevan.cloud.ui.collections.add_dialog

import toothpick.MemberInjector
import toothpick.Scope

/** Fills the dialog's injected field from the scope it is injected in. */
class `CollectionAddDialog$$MemberInjector` : MemberInjector<CollectionAddDialog> {
    override fun inject(target: CollectionAddDialog, scope: Scope) {
        // Replaces any adapter the dialog already holds.
        target.selectAdapter = scope.getInstance(CollectionSelectAdapter::class.java)
    }
}
