/*
 * Supplies the Room database kept in the file contact_info.db. Each get() call builds a new
 * database object, so sharing one instance depends on the module's singleton binding.
 */
package net.landevan.libcontacts.di

import android.app.Application
import androidx.room.Room
import javax.inject.Inject
import javax.inject.Provider
import net.landevan.libcontacts.sources.db.ContactInfoDatabase

class ContactInfoDatabaseProvider @Inject constructor(private val application: Application) : Provider<ContactInfoDatabase> {

   override fun get(): ContactInfoDatabase =
      Room.databaseBuilder(
         application,
         ContactInfoDatabase::class.java,
         "contact_info.db"
      ).build()

}
