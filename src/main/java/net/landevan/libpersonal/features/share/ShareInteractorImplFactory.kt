package net.landevan.libpersonal.features.share

import m.a_2
import m.g_2

import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.interactors.FileDownloadInteractor

class `ShareInteractorImpl$$Factory` : a_2<ShareInteractorImpl>
{
    override fun b(parent: g_2): g_2
    {
        return parent
    }
    /**
     * Both flags are false, so each request builds a new instance rather than reusing one.
     */
    override fun a(): Boolean
    {
        return false
    }
    override fun b(): Boolean
    {
        return false
    }
    override fun a(scope: g_2): ShareInteractorImpl
    {
        // No scope change: the parent scope supplies both dependencies.
        val container = b(scope)
        val interactor = container.a(FileDownloadInteractor::class.java)
        val configuration = container.a(IConfiguration::class.java)
        return ShareInteractorImpl(interactor, configuration)
    }

}
