package net.landevan.libpersonal.interactors

import m.a_2
import m.g_2

import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `StateInteractorImpl$$Factory` : a_2<StateInteractorImpl> {
    /**
     * Both flags return false for this factory.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Builds the interactor from the preference manager and session, in constructor order.
     */
    override fun a(container: g_2): StateInteractorImpl {
        val container = b(container)
        val preferenceManager = container.a<CloudPreferenceManager>(CloudPreferenceManager::class.java)
        val session = container.a<ISessionModel>(ISessionModel::class.java)
        return StateInteractorImpl(preferenceManager, session)
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
