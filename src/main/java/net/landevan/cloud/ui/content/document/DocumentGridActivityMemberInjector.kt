/*
 * Fills the activity's injected fields from a Toothpick scope. The base grid fields are filled
 * first, then the presenter and adapter, which setupContent hands to the base grid.
 */
package net.landevan.cloud.ui.content.document

import net.landevan.cloud.ui.content.`BaseGridActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves this injector by its class name.
class `DocumentGridActivity$$MemberInjector` : MemberInjector<DocumentGridActivity> {
    private val baseMemberInjector = `BaseGridActivity$$MemberInjector`()

    override fun inject(target: DocumentGridActivity, scope: Scope) {
        baseMemberInjector.inject(target, scope)
        target.presenter = scope.getInstance(DocumentGridPresenter::class.java)
        target.adapter = scope.getInstance(DocumentGridAdapter::class.java)
    }
}
