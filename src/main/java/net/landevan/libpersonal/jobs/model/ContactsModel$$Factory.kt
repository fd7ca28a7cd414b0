package net.landevan.libpersonal.jobs.model

import m.a_2
import m.g_2

/**
 * Builds the singleton with no dependencies, so the scope passed in is never read.
 */
class `ContactsModel$$Factory` : a_2<ContactsModel> {

    override fun a(cb: g_2): ContactsModel {
        return ContactsModel()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

    /**
     * Resolves against cb.a() rather than the scope passed in.
     */
    override fun b(cb: g_2): g_2 {
        return cb.a()
    }
}
