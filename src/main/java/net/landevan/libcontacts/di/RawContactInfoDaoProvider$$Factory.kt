package net.landevan.libcontacts.di

import m.a_2
import m.g_2
import net.landevan.libcontacts.sources.db.ContactInfoDatabase

// Toothpick resolves this factory by the "$$Factory" class name.
class `RawContactInfoDaoProvider$$Factory` : a_2<RawContactInfoDaoProvider> {

   override fun a(scope: g_2): RawContactInfoDaoProvider {
      val targetScope = b(scope)
      // Pulls the database from the same scope as this factory, which sets the database the DAO
      // comes from.
      val database: ContactInfoDatabase = targetScope.a(ContactInfoDatabase::class.java)
      return RawContactInfoDaoProvider(database)
   }

   /**
    * Both flags stay false, as in the database provider factory.
    */
   override fun a(): Boolean = false

   override fun b(scope: g_2): g_2 = scope

   override fun b(): Boolean = false

}
