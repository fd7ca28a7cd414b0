/*
 * Toothpick factory that builds a DownloadConfigurationImpl in the scope it is given, taking its
 * FileSystemUtilities from that same scope. It reports no scope annotation and no singleton
 * annotation, and createInstance itself constructs a new object on every call.
 */
package net.landevan.libpersonal.jobs.configuration

import toothpick.Scope
import toothpick.Factory

import net.landevan.libpersonal.utils.FileSystemUtilities

class `DownloadConfigurationImpl$$Factory`() : Factory<DownloadConfigurationImpl>
{
    override fun getTargetScope(container: Scope): Scope
    {
        return container
    }
    
    override fun createInstance(container: Scope): DownloadConfigurationImpl
    {
        val targetContainer: Scope = getTargetScope(container)
        val fileSystemUtilities = targetContainer.getInstance(FileSystemUtilities::class.java)
        return DownloadConfigurationImpl(fileSystemUtilities)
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
