/*
 * Builds ThumbUrlProviderImpl in the requesting scope and resolves its session model and script
 * repository there. With no scope annotation, there is no root-scope or singleton handling.
 */
package net.landevan.libpersonal.features.content

import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.data.model.IScriptRepository
import toothpick.Factory
import toothpick.Scope

class `ThumbUrlProviderImpl$$Factory` : Factory<ThumbUrlProviderImpl> {
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): ThumbUrlProviderImpl = with(getTargetScope(scope)) {
        ThumbUrlProviderImpl(getInstance(ISessionModel::class.java), getInstance(IScriptRepository::class.java))
    }
}
