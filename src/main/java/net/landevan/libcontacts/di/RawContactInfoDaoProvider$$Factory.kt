/*
 * Builds a RawContactInfoDaoProvider for Toothpick by asking the scope for ContactInfoDatabase,
 * which the module binds as a per-scope singleton, and passing it to the constructor.
 */
package net.landevan.libcontacts.di

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcontacts.sources.db.ContactInfoDatabase

// Toothpick resolves this factory by the "$$Factory" class name.
class `RawContactInfoDaoProvider$$Factory` : Factory<RawContactInfoDaoProvider> {

   override fun createInstance(scope: Scope): RawContactInfoDaoProvider {
      val targetScope = getTargetScope(scope)
      // Resolving the database here can run ContactInfoDatabaseProvider if the scope has not
      // cached one yet.
      val database: ContactInfoDatabase = targetScope.getInstance(ContactInfoDatabase::class.java)
      return RawContactInfoDaoProvider(database)
   }

   override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

   override fun getTargetScope(scope: Scope): Scope = scope

   override fun hasScopeAnnotation(): Boolean = false

}
