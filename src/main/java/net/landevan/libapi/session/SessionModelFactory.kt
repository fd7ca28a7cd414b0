package net.landevan.libapi.session

import m.a_2
import m.g_2

class `SessionModel$$Factory` : a_2<SessionModel> {
    override fun b(container: g_2): g_2 = container.a()

    /**
     * Builds a new SessionModel on each call, since it has no dependencies to resolve.
     */
    override fun a(container: g_2): SessionModel = SessionModel()

    override fun a(): Boolean = false

    override fun b(): Boolean = true
}
