/*
 * Groups DBFlow migrations for the photo, video, music and document tables, with the same
 * four-step pattern for each table. The three AlterTableMigration subclasses only queue columns in
 * onPreMigrate, and DBFlow's migrate step then issues the ALTER TABLE ADD COLUMN statements. Each
 * one must therefore run at most once per table, because SQLite rejects adding a column name that
 * already exists. The fourth, a BaseMigration, runs a raw delete that empties the table but keeps
 * its schema.
 */
package net.landevan.libpersonal.configuration.database

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.raizlabs.android.dbflow.sql.migration.BaseMigration
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity

// Each table migration adds the listed columns to its entity's table.
object CloudDatabase {
    /**
     * No default value is given, so rows that already exist get NULL in date_added and date_taken.
     */
    class PhotoTableMigration : AlterTableMigration<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_added")
            addColumn(SQLiteType.INTEGER, "date_taken")
        }
    }

    /**
     * Adds status as INTEGER and title as TEXT; the matching video step adds display_name instead
     * of title.
     */
    class PhotoTableMigration2 : AlterTableMigration<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "status")
            addColumn(SQLiteType.TEXT, "title")
        }
    }

    /**
     * Adds a single TEXT column; the video, music and document tables get the same filename column
     * in their third step.
     */
    class PhotoTableMigration3 : AlterTableMigration<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "filename")
        }
    }

    /**
     * The table name photos is written literally, so it must match the table LocalPhotoEntity maps
     * to; with no WHERE clause every row is removed.
     */
    class UpdatePhotoTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            val query = "delete from photos"

            database.execSQL(query)
        }
    }

    class VideoTableMigration : AlterTableMigration<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_added")
            addColumn(SQLiteType.INTEGER, "date_taken")
        }
    }

    /**
     * Same as the photo step, except that the text column is named display_name.
     */
    class VideoTableMigration2 : AlterTableMigration<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "status")
            addColumn(SQLiteType.TEXT, "display_name")
        }
    }

    class VideoTableMigration3 : AlterTableMigration<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "filename")
        }
    }

    /**
     * Empties videos the same way; the columns added above survive because only rows are deleted.
     */
    class UpdateVideoTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            val query = "delete from videos"

            database.execSQL(query)
        }
    }

    class MusicTableMigration : AlterTableMigration<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_added")
            addColumn(SQLiteType.INTEGER, "date_taken")
        }
    }

    /**
     * The widest step, adding four columns at once, including artist and duration, which the photo
     * and video tables do not get.
     */
    class MusicTableMigration2 : AlterTableMigration<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "status")
            addColumn(SQLiteType.TEXT, "title")
            addColumn(SQLiteType.TEXT, "artist")
            addColumn(SQLiteType.INTEGER, "duration")
        }
    }

    class MusicTableMigration3 : AlterTableMigration<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "filename")
        }
    }

    class UpdateMusicTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            val query = "delete from music"

            database.execSQL(query)
        }
    }

    class DocumentTableMigration : AlterTableMigration<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "date_added")
            addColumn(SQLiteType.INTEGER, "date_taken")
        }
    }

    /**
     * Adds only status; documents get no title-like text column.
     */
    class DocumentTableMigration2 : AlterTableMigration<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "status")
        }
    }

    class DocumentTableMigration3 : AlterTableMigration<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "filename")
        }
    }

    /**
     * Clears the documents table; the statement depends on that literal table name.
     */
    class UpdateDocumentTableMigration : BaseMigration() {
        override fun migrate(database: DatabaseWrapper) {
            val query = "delete from documents"

            database.execSQL(query)
        }
    }
}
