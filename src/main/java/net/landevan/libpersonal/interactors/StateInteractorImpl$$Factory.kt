/*
 * Builds a StateInteractorImpl from a CloudPreferenceManager and an ISessionModel fetched from the
 * given scope, which getTargetScope returns unchanged. Both annotation flags are false, so every
 * createInstance call yields a new instance.
 */
package net.landevan.libpersonal.interactors

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `StateInteractorImpl$$Factory` : Factory<StateInteractorImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): StateInteractorImpl {
        val container = getTargetScope(container)
        val preferenceManager = container.getInstance<CloudPreferenceManager>(CloudPreferenceManager::class.java)
        val session = container.getInstance<ISessionModel>(ISessionModel::class.java)
        return StateInteractorImpl(preferenceManager, session)
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
