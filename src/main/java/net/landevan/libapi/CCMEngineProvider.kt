/*
 * Supplies CCMEngine instances to the injector, building each one from the injected Application.
 */
package net.landevan.libapi

import android.app.Application
import javax.inject.Inject
import javax.inject.Provider
import net.landevan.ccm.CCMEngine

class CCMEngineProvider @Inject constructor(
    val application: Application
) : Provider<CCMEngine> {
    /**
     * Builds a new engine on every call; nothing here caches it.
     */
    override fun get(): CCMEngine {
        return CCMEngine(application)
    }
}
