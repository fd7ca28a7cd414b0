/*
 * Room database exposing one accessor, for the raw contact DAO.
 */
package net.landevan.libcontacts.sources.db

import androidx.room.RoomDatabase

abstract class ContactInfoDatabase : RoomDatabase() {
    abstract fun getRawContactInfoDao(): RawContactInfoDao
}
