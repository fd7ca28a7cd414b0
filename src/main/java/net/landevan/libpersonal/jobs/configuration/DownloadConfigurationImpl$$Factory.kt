package net.landevan.libpersonal.jobs.configuration

import m.Container2
import m.Factory

import net.landevan.libpersonal.utils.FileSystemUtilities

class `DownloadConfigurationImpl$$Factory`() : Factory<DownloadConfigurationImpl>
{
    /**
     * Resolves dependencies from the container it is given, not from a parent.
     */
    override fun getTargetContainer(container: Container2): Container2
    {
        return container
    }
    
    override fun create(container: Container2): DownloadConfigurationImpl
    {
        val targetContainer: Container2 = getTargetContainer(container)
        val fileSystemUtilities = targetContainer.get(FileSystemUtilities::class.java)
        return DownloadConfigurationImpl(fileSystemUtilities)
    }
    
    override fun isScopeAnnotated(): Boolean
    {
        return false
    }
    
    /**
     * Not a singleton, so each create call builds a new instance with its own pathType.
     */
    override fun isSingleton(): Boolean
    {
        return false
    }
}
