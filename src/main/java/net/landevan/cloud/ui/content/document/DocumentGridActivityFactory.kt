/*
 * Builds DocumentGridActivity for Toothpick. It creates the activity with no arguments and then
 * fills its injected fields through the member injector. It uses the given scope unchanged,
 * because no scope or singleton annotation is declared.
 */
package net.landevan.cloud.ui.content.document

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its class name.
class `DocumentGridActivity$$Factory` : Factory<DocumentGridActivity?> {
    private val memberInjector = `DocumentGridActivity$$MemberInjector`()
    override fun createInstance(scope: Scope): DocumentGridActivity {
        val targetScope = this.getTargetScope(scope)
        val documentGridActivity = DocumentGridActivity()
        memberInjector.inject(documentGridActivity, targetScope)
        return documentGridActivity
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
