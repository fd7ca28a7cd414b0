package net.landevan.libpersonal.configuration.database

import d.i.a.a.i.d_2
import d.i.a.a.i.g.a_2
import d.i.a.a.i.g.b_2
import d.i.a.a.j.m.i_2

import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity

// Each table migration adds the listed columns to its entity's table.
object CloudDatabase {
    /**
     * Adds the date columns to the photos table; PhotoTableMigration2 and PhotoTableMigration3 add
     * further columns on top of these.
     */
    class PhotoTableMigration : a_2<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "date_added")
            a(d_2.INTEGER, "date_taken")
        }
    }

    /**
     * Adds status and title, which LocalPhotoEntity expects to find after upgrading.
     */
    class PhotoTableMigration2 : a_2<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "status")
            a(d_2.TEXT, "title")
        }
    }

    /**
     * Adds the filename column that ClientDataDocument.filename is mapped to.
     */
    class PhotoTableMigration3 : a_2<LocalPhotoEntity>(LocalPhotoEntity::class.java) {
        override fun b() {
            a(d_2.TEXT, "filename")
        }
    }

    /**
     * Deletes every row in photos but keeps the table, so these rows are repopulated afterwards
     * rather than migrated.
     */
    class UpdatePhotoTableMigration : b_2() {
        override fun a(database: i_2) {
            // There is no where clause, so every row is removed.
            val query = "delete from photos"

            database.b(query)
        }
    }

    class VideoTableMigration : a_2<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "date_added")
            a(d_2.INTEGER, "date_taken")
        }
    }

    /**
     * The video table gets display_name here, while photos and music get title.
     */
    class VideoTableMigration2 : a_2<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "status")
            a(d_2.TEXT, "display_name")
        }
    }

    class VideoTableMigration3 : a_2<LocalVideoEntity>(LocalVideoEntity::class.java) {
        override fun b() {
            a(d_2.TEXT, "filename")
        }
    }

    /**
     * Clears all rows in videos, in the same way UpdatePhotoTableMigration clears photos.
     */
    class UpdateVideoTableMigration : b_2() {
        override fun a(database: i_2) {
            val query = "delete from videos"

            database.b(query)
        }
    }

    class MusicTableMigration : a_2<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "date_added")
            a(d_2.INTEGER, "date_taken")
        }
    }

    /**
     * Music alone also gains artist and duration columns in this step.
     */
    class MusicTableMigration2 : a_2<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "status")
            a(d_2.TEXT, "title")
            a(d_2.TEXT, "artist")
            a(d_2.INTEGER, "duration")
        }
    }

    class MusicTableMigration3 : a_2<LocalMusicEntity>(LocalMusicEntity::class.java) {
        override fun b() {
            a(d_2.TEXT, "filename")
        }
    }

    /**
     * Clears all rows in music, leaving the table in place.
     */
    class UpdateMusicTableMigration : b_2() {
        override fun a(database: i_2) {
            val query = "delete from music"

            database.b(query)
        }
    }

    class DocumentTableMigration : a_2<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "date_added")
            a(d_2.INTEGER, "date_taken")
        }
    }

    /**
     * Documents gain only status in this step, with no title column.
     */
    class DocumentTableMigration2 : a_2<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun b() {
            a(d_2.INTEGER, "status")
        }
    }

    class DocumentTableMigration3 : a_2<LocalDocumentEntity>(LocalDocumentEntity::class.java) {
        override fun b() {
            a(d_2.TEXT, "filename")
        }
    }

    /**
     * Clears all rows in documents, leaving the table in place.
     */
    class UpdateDocumentTableMigration : b_2() {
        override fun a(database: i_2) {
            val query = "delete from documents"

            database.b(query)
        }
    }
}
