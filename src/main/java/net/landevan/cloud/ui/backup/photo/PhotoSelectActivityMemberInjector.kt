/*
 * Fills the activity's presenter and adapter fields from the given scope, using whatever bindings
 * that scope holds, such as the module's presenter binding.
 */
package net.landevan.cloud.ui.backup.photo

import toothpick.MemberInjector
import toothpick.Scope

class `PhotoSelectActivity$$MemberInjector` : MemberInjector<PhotoSelectActivity> {
    override fun inject(component: PhotoSelectActivity, container: Scope) {
        component.presenter = container.getInstance(PhotoSelectPresenter::class.java)
        component.photoAdapter = container.getInstance(PhotoSelectAdapter::class.java)
    }
}
