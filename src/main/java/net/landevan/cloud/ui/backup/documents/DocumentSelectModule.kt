/*
 * Binds DocumentSelectPresenter to its implementation as one instance per installing scope.
 */
package net.landevan.cloud.ui.backup.documents

import toothpick.config.Module

class DocumentSelectModule : Module() {
    init {
        bind(DocumentSelectPresenter::class.java).to(DocumentSelectPresenterImpl::class.java).
                singletonInScope()
    }
}
