package net.landevan.cloud.configuration.di.providers

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.session.ISessionModel

class `AccountInfoProvider$$Factory` : Factory<AccountInfoProvider> {
    override fun createInstance(scope: Scope): AccountInfoProvider {
        // Dependencies resolve from the requesting scope itself, since this factory declares no
        // scope annotation.
        val targetScope = getTargetScope(scope)
        val session = targetScope.getInstance(ISessionModel::class.java)
        return AccountInfoProvider(session)
    }

    /**
     * No singleton flag, so every injection builds a new provider instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false
}
