package net.landevan.libcontacts.convertion

import m.a_2
import m.g_2

/**
 * Creates ContactEntityConverterImpl with no dependencies and returns the given context unchanged.
 */
class `ContactEntityConverterImpl$$Factory` : a_2<ContactEntityConverterImpl> {
    override fun a(): Boolean {
        return false
    }

    override fun a(context: g_2): ContactEntityConverterImpl {
        return ContactEntityConverterImpl()
    }

    override fun b(context: g_2): g_2 {
        return context
    }

    override fun b(): Boolean {
        return false
    }
}
