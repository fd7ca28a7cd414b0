/*
 * Toothpick factory that builds an UploadConfigurationImpl in the given scope. The class has no
 * dependencies, so createInstance does no scope lookups and constructs a new object on each call.
 */
package net.landevan.libpersonal.jobs.configuration

import toothpick.Scope
import toothpick.Factory

class `UploadConfigurationImpl$$Factory`() : Factory<UploadConfigurationImpl>
{
    override fun getTargetScope(container: Scope): Scope
    {
        return container
    }
    
    override fun createInstance(container: Scope): UploadConfigurationImpl
    {
        return UploadConfigurationImpl()
    }
    
    override fun hasScopeAnnotation(): Boolean
    {
        return false
    }
    
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean
    {
        return false
    }
}
