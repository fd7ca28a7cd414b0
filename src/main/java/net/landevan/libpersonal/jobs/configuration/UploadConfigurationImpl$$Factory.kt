package net.landevan.libpersonal.jobs.configuration

import m.Container2
import m.Factory

class `UploadConfigurationImpl$$Factory`() : Factory<UploadConfigurationImpl>
{
    override fun getTargetContainer(container: Container2): Container2
    {
        return container
    }
    
    /**
     * There are no dependencies, so the container is not consulted.
     */
    override fun create(container: Container2): UploadConfigurationImpl
    {
        return UploadConfigurationImpl()
    }
    
    override fun isScopeAnnotated(): Boolean
    {
        return false
    }
    
    override fun isSingleton(): Boolean
    {
        return false
    }
}
