/*
 * Declares the Toothpick bindings that map the library's interfaces to their implementations and
 * wire the Room database and its DAO through provider classes. AppAccountManager and
 * ContactRepository are kept as one instance per scope, as are the database and DAO objects the
 * providers return. The data source, backup and converter bindings are unterminated.
 */
package net.landevan.libcontacts.di

import toothpick.config.Module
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
class ContactLibraryModule : Module() {
   init {
      // Bindings ending in singletonInScope() or providesSingletonInScope() differ from the
      // unterminated ones, which get a new instance on each injection unless their classes say
      // otherwise.
      bind(AppAccountManager::class.java)
         .to(AppAccountManagerImpl::class.java)
         .singletonInScope()

      bind(AccountContactsDataSource::class.java)
         .to(AccountContactsDataSourceImpl::class.java)


      // Caching the provided database matters because ContactInfoDatabaseProvider.get() builds a
      // new Room instance on every call. The DAO binding below receives this same cached database
      // through RawContactInfoDaoProvider.
      bind(ContactInfoDatabase::class.java)
         .toProvider(ContactInfoDatabaseProvider::class.java)
         .providesSingletonInScope()

      // Kept per scope, so every injection in the scope shares the one DAO taken from that
      // database.
      bind(RawContactInfoDao::class.java)
         .toProvider(RawContactInfoDaoProvider::class.java)
         .providesSingletonInScope()


      bind(SimpleContactBackup::class.java)
         .to(SimpleContactBackupImpl::class.java)

      bind(ContactRepository::class.java)
         .to(ContactRepositoryImpl::class.java)
         .singletonInScope()


      bind(ContactEntityConverter::class.java)
         .to(ContactEntityConverterImpl::class.java)

   }
}
