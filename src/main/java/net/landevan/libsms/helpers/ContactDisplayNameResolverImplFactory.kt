package net.landevan.libsms.helpers

import android.app.Application
import android.content.ContentResolver
import m.a_2
import m.g_2

@Suppress("unused")
class `ContactDisplayNameResolverImpl$$Factory` : a_2<ContactDisplayNameResolverImpl> {
    /**
     * Builds a new instance on every request from the given container, with no scoping or caching
     * of the resolver.
     */
    override fun a(container: g_2): ContactDisplayNameResolverImpl {
        val scoped = b(container)
        return ContactDisplayNameResolverImpl(
            scoped.a(ContentResolver::class.java),
            scoped.a(Application::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
