/*
 * Only the presenter is injected; each call overwrites the field with a fresh lookup from the
 * given scope.
 */
package net.landevan.cloud.ui.preferences.includefolders

import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the injected fields of [IncludeContentActivity] from the given scope.
 */
class `IncludeContentActivity$$MemberInjector` : MemberInjector<IncludeContentActivity> {
    override fun inject(target: IncludeContentActivity, scope: Scope) {
        target.presenter = scope.getInstance(IncludeContentPresenter::class.java)
    }
}
