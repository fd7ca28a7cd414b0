/*
 * Builds a StorageInteractor by resolving the Application and IConfiguration from the given scope,
 * which getTargetScope returns as is. Neither annotation flag is set, so each createInstance call
 * constructs a separate StorageInteractor with its own directory fields.
 */
package net.landevan.libpersonal.interactors

import android.app.Application

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.configuration.IConfiguration

class `StorageInteractor$$Factory` : Factory<StorageInteractor> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): StorageInteractor {
        val container = getTargetScope(container)
        val context = container.getInstance<Application>(Application::class.java)
        val configuration = container.getInstance<IConfiguration>(IConfiguration::class.java)
        return StorageInteractor(context, configuration)
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

}
