/*
 * Builds a ContactInfoDatabaseProvider for Toothpick, reading the Application from the scope it is
 * asked in.
 */
package net.landevan.libcontacts.di

import android.app.Application
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by the "$$Factory" class name.
class `ContactInfoDatabaseProvider$$Factory` : Factory<ContactInfoDatabaseProvider> {

   override fun createInstance(scope: Scope): ContactInfoDatabaseProvider {
      // getTargetScope returns its argument unchanged, so the Application lookup runs in the
      // caller's scope.
      val targetScope: Scope = getTargetScope(scope)
      val application: Application = targetScope.getInstance(Application::class.java)
      return ContactInfoDatabaseProvider(application)
   }

   override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

   override fun getTargetScope(scope: Scope): Scope = scope

   override fun hasScopeAnnotation(): Boolean = false
}
