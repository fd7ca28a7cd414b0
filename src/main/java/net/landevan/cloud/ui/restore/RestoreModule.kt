/*
 * Binds RestorePresenter to RestorePresenterImpl, one instance per scope.
 */
package net.landevan.cloud.ui.restore

import toothpick.config.Module

class RestoreModule : Module() {
	init {
		bind(RestorePresenter::class.java)
				.to(RestorePresenterImpl::class.java)
				.singletonInScope()
	}
}
