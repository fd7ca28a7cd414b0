/*
 * Fills PhotoGridActivity's injected fields from a Toothpick scope. The base injector runs first
 * so that BaseGridActivity's own fields are set, and then the presenter and the adapter are looked
 * up in the same scope.
 */
package net.landevan.cloud.ui.content.photo

import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.content.`BaseGridActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `PhotoGridActivity$$MemberInjector` : MemberInjector< PhotoGridActivity> {
    private val baseInjector: MemberInjector<BaseGridActivity<*>> = `BaseGridActivity$$MemberInjector`()

    override fun inject(instance: PhotoGridActivity, container: Scope) {
        baseInjector.inject(instance, container)
        with(instance) {
            presenter = container.getInstance(PhotoGridPresenter::class.java)
            adapter = container.getInstance(PhotoGridAdapter::class.java)
        }
    }
}
