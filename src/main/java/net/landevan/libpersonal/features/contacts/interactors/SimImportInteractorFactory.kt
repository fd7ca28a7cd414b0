/*
 * Builds SimImportInteractor inside the scope that asks for it, and resolves its repository, batch
 * operation and Application from that same scope.
 */
package net.landevan.libpersonal.features.contacts.interactors

import android.app.Application
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.sources.ContactRepository
import toothpick.Factory
import toothpick.Scope

class `SimImportInteractor$$Factory` : Factory<SimImportInteractor> {
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
    /**
     * Because there is no scope annotation, the instance is built in whichever scope requested it,
     * not in the root scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): SimImportInteractor = with(getTargetScope(scope)) {
        SimImportInteractor(getInstance(ContactRepository::class.java), getInstance(BatchOperation::class.java),
                getInstance(Application::class.java))
    }
}
