package net.landevan.libpersonal.features.contacts.contactlist

import m.a_2
import m.g_2

/**
 * Builds a fresh instance every time with no dependencies; b() false means it is not cached as a
 * singleton.
 */
class `ContactInfoDataSourceImpl$$Factory` : a_2<ContactInfoDataSourceImpl> {

    override fun b(parentContainer: g_2): g_2 {
        return parentContainer
    }

    override fun b(): Boolean {
        return false
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): ContactInfoDataSourceImpl {
        return ContactInfoDataSourceImpl()
    }
}
