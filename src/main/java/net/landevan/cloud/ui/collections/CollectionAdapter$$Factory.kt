package net.landevan.cloud.ui.collections

import m.a_2
import m.g_2

/**
 * Builds a CollectionAdapter with no dependencies taken from the container.
 */
class `CollectionAdapter$$Factory` : a_2<CollectionAdapter> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Creates a new adapter on every call; nothing here caches it.
     */
    override fun a(container: g_2): CollectionAdapter {
        return CollectionAdapter()
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
