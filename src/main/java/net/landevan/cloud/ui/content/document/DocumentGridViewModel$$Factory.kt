/*
 * Toothpick factory that builds a DocumentGridViewModel through its no-argument constructor. It
 * injects no members and declares no scope or singleton annotation.
 */
package net.landevan.cloud.ui.content.document

import toothpick.Factory
import toothpick.Scope

class `DocumentGridViewModel$$Factory` : Factory<DocumentGridViewModel> {

    override fun createInstance(container: Scope?): DocumentGridViewModel {
        return DocumentGridViewModel()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the given scope unchanged, so instances are created in whatever scope asks for them.
     */
    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
