/*
 * Creates a CollectionAddDialog for Toothpick and fills its select adapter through memberInjector
 * before handing it out.
 */
package net.landevan.cloud.ui.collections.add_dialog

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/** Toothpick factory of CollectionAddDialog: builds the dialog and injects its fields; unscoped. */
class `CollectionAddDialog$$Factory` : Factory<CollectionAddDialog> {
    /**
     * The field is public and mutable, so a different injector can be put in before createInstance
     * runs. By default it is the dialog's own member injector.
     */
    @JvmField
    var memberInjector: MemberInjector<CollectionAddDialog> = `CollectionAddDialog$$MemberInjector`()

    override fun createInstance(scope: Scope): CollectionAddDialog {
        val target = getTargetScope(scope)
        val dialog = CollectionAddDialog()
        memberInjector.inject(dialog, target)
        return dialog
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
