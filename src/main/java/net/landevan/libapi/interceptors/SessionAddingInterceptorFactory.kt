package net.landevan.libapi.interceptors

import m.a_2
import m.g_2

import net.landevan.libapi.session.ISessionModel

/**
 * Creates SessionAddingInterceptor with the ISessionModel taken from the container passed in.
 */
class `SessionAddingInterceptor$$Factory` : a_2<SessionAddingInterceptor> {
    override fun b(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): SessionAddingInterceptor {
        return SessionAddingInterceptor(
                b(container).a(ISessionModel::class.java)
        )
    }
}
