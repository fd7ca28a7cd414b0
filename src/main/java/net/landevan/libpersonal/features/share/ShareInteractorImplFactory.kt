/*
 * Creates ShareInteractorImpl for Toothpick by pulling its download interactor and configuration
 * from the given scope.
 */
package net.landevan.libpersonal.features.share

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.interactors.FileDownloadInteractor

class `ShareInteractorImpl$$Factory` : Factory<ShareInteractorImpl>
{
    /**
     * Returns the caller's scope unchanged, so dependencies are resolved from it.
     */
    override fun getTargetScope(parent: Scope): Scope
    {
        return parent
    }
    /**
     * Both flags are false, so singleton reuse comes from the module's binding instead.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean
    {
        return false
    }
    override fun hasScopeAnnotation(): Boolean
    {
        return false
    }
    override fun createInstance(scope: Scope): ShareInteractorImpl
    {
        val container = getTargetScope(scope)
        val interactor = container.getInstance(FileDownloadInteractor::class.java)
        val configuration = container.getInstance(IConfiguration::class.java)
        return ShareInteractorImpl(interactor, configuration)
    }

}
