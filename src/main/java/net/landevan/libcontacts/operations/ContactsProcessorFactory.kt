package net.landevan.libcontacts.operations

import injection.Container
import injection.Factory

/**
 * Builds a new ContactsProcessor on each request; nothing is cached or scoped.
 */
class `ContactsProcessor$$Factory` : Factory<ContactsProcessor> {

    override fun create(container: Container): ContactsProcessor {
        return ContactsProcessor()
    }

    override fun isSingleton(): Boolean {
        return false
    }

    override fun scope(container: Container): Container {
        return container
    }

    override fun isLazy(): Boolean {
        return false
    }
}
