/*
 * Hands out the DAO obtained from the injected ContactInfoDatabase. Each get() call asks the
 * database again, with no caching of its own.
 */
package net.landevan.libcontacts.di

import javax.inject.Inject
import javax.inject.Provider
import net.landevan.libcontacts.sources.db.ContactInfoDatabase
import net.landevan.libcontacts.sources.db.RawContactInfoDao

class RawContactInfoDaoProvider @Inject constructor(private val contactInfoDatabase: ContactInfoDatabase) : Provider<RawContactInfoDao> {

   override fun get(): RawContactInfoDao {
      return contactInfoDatabase.getRawContactInfoDao()
   }
}
