package net.landevan.libpersonal.features.autobackup

import m.a_2
import m.f_2
import m.g_2

class `CheckOnStartJobService$$Factory` : a_2<CheckOnStartJobService> {

    private val memberInjector: f_2<CheckOnStartJobService> = `CheckOnStartJobService$$MemberInjector`()

    /**
     * The instance is created first, then its fields are filled in by the member injector.
     */
    override fun a(container: g_2?): CheckOnStartJobService {
        val injectContainer = b(container)
        val checkOnStartJobService = CheckOnStartJobService()
        memberInjector.a(checkOnStartJobService, injectContainer)
        return checkOnStartJobService
    }

    /**
     * Returns the given container unchanged, so injection uses the caller's scope.
     */
    override fun b(container: g_2?): g_2? {
        return container
    }

    /**
     * Both flags return false here, where the playlist factory returns true for b().
     */
    override fun b(): Boolean {
        return false
    }

    override fun a(): Boolean {
        return false
    }
}
