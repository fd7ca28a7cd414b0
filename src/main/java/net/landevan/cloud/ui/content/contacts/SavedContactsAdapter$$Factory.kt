package net.landevan.cloud.ui.content.contacts

import m.a_2
import m.g_2

/**
 * Creates the adapter with its no-argument constructor; both Boolean members return false.
 */
class `SavedContactsAdapter$$Factory` : a_2<SavedContactsAdapter> {
    override fun a(container: g_2): SavedContactsAdapter {
        return SavedContactsAdapter()
    }

    override fun a(): Boolean = false

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean = false
}
