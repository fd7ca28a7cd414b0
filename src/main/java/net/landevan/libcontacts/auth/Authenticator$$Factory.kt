package net.landevan.libcontacts.auth

import android.content.Context

import injection.Container
import injection.Factory

/**
 * Builds a fresh Authenticator on every create call, since isSingleton is false.
 */
class `Authenticator$$Factory` : Factory<Authenticator> {
    override fun create(container: Container): Authenticator {
        val bindContainer = bind(container)
        // The container must already hold a Context binding, or creation fails here.
        val context = bindContainer.get(Context::class.java)
        return Authenticator(context)
    }

    override fun bind(container: Container): Container = container
    override val isSingleton = false
    override val isLazy = false
}
