package net.landevan.libcontacts.di

import android.app.Application
import m.a_2
import m.g_2

// Toothpick resolves this factory by the "$$Factory" class name.
class `ContactInfoDatabaseProvider$$Factory` : a_2<ContactInfoDatabaseProvider> {

   override fun a(scope: g_2): ContactInfoDatabaseProvider {
      // The factory resolves from the scope it was handed, since b returns that scope unchanged.
      val targetScope: g_2 = b(scope)
      val application: Application = targetScope.a(Application::class.java)
      return ContactInfoDatabaseProvider(application)
   }

   /**
    * The two flag methods return false and take no part in building the instance.
    */
   override fun a(): Boolean = false

   override fun b(scope: g_2): g_2 = scope

   override fun b(): Boolean = false
}
