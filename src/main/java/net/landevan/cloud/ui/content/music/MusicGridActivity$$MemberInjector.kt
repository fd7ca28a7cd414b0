/*
 * Fills the injected fields of MusicGridActivity from a Toothpick scope. It first delegates to the
 * base grid activity's injector, then resolves the adapter and presenter.
 */
package net.landevan.cloud.ui.content.music

import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.content.`BaseGridActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `MusicGridActivity$$MemberInjector` : MemberInjector<MusicGridActivity> {

    private val baseMemberInjector: MemberInjector<BaseGridActivity<*>> = `BaseGridActivity$$MemberInjector`()

    override fun inject(`object`: MusicGridActivity, container: Scope) {
        // Base-class fields are set first, so they are already in place when the subclass fields
        // are resolved from the same scope.
        baseMemberInjector.inject(`object`, container)

        `object`.adapter = container.getInstance(MusicGridAdapter::class.java)
        `object`.presenter = container.getInstance(MusicGridPresenter::class.java)
    }

}
