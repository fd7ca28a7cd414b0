package net.landevan.libcontacts.sources.db

import b.t.f_2

/**
 * Exposes the raw contact info DAO through its abstract getter.
 */
abstract class ContactInfoDatabase : f_2() {
    abstract fun getRawContactInfoDao(): RawContactInfoDao
}
