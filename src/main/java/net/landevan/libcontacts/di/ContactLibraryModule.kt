package net.landevan.libcontacts.di

import m.m.b_2
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libcontacts.AppAccountManagerImpl
import net.landevan.libcontacts.backup.SimpleContactBackup
import net.landevan.libcontacts.backup.SimpleContactBackupImpl
import net.landevan.libcontacts.convertion.ContactEntityConverter
import net.landevan.libcontacts.convertion.ContactEntityConverterImpl
import net.landevan.libcontacts.sources.AccountContactsDataSource
import net.landevan.libcontacts.sources.AccountContactsDataSourceImpl
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libcontacts.sources.ContactRepositoryImpl
import net.landevan.libcontacts.sources.db.ContactInfoDatabase
import net.landevan.libcontacts.sources.db.RawContactInfoDao

/**
 * @see net.landevan.libcontacts.AppAccountManager
 * @see net.landevan.libcontacts.sources.ContactRepository
 * @see net.landevan.libcontacts.backup.SimpleContactBackup
 * @see net.landevan.libcontacts.convertion.ContactEntityConverter
 */
class ContactLibraryModule : b_2() {
   init {
      // Bindings ending in .b() or .c() differ from the unterminated ones, which get a new
      // instance on each injection unless their classes say otherwise.
      a(AppAccountManager::class.java)
         .a(AppAccountManagerImpl::class.java)
         .b()

      a(AccountContactsDataSource::class.java)
         .a(AccountContactsDataSourceImpl::class.java)


      // The database and DAO bind through providers so Room builds them lazily on first injection
      // rather than at module creation.
      a(ContactInfoDatabase::class.java)
         .b(ContactInfoDatabaseProvider::class.java)
         .c()

      // The DAO depends on the ContactInfoDatabase binding above, so both should keep the same
      // lifetime.
      a(RawContactInfoDao::class.java)
         .b(RawContactInfoDaoProvider::class.java)
         .c()


      a(SimpleContactBackup::class.java)
         .a(SimpleContactBackupImpl::class.java)

      a(ContactRepository::class.java)
         .a(ContactRepositoryImpl::class.java)
         .b()


      a(ContactEntityConverter::class.java)
         .a(ContactEntityConverterImpl::class.java)

   }
}
