/*
 * Adds to the shared grid bindings a presenter implementation and a view model, each kept as one
 * instance per installing scope.
 */
package net.landevan.cloud.ui.content.document

import net.landevan.libpersonal.features.share.GridModule

class DocumentGridModule : GridModule() {
    init {
        bind(DocumentGridPresenter::class.java).to(DocumentGridPresenterImpl::class.java).singletonInScope()
        bind(DocumentGridViewModel::class.java).singletonInScope()
    }
}
