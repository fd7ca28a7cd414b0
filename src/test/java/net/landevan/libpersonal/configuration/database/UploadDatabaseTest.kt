/*
 * Exercises UploadDatabase through DBFlow. The cases save, query, update and delete queued
 * uploads, upgrade a version-3 file to version 4, and roll back a failed transaction. init
 * registers the database under UploadDatabase.NAME. The upgrade case calls it only after writing
 * an old-schema file, so DBFlow opens and upgrades that file rather than creating a new one.
 * pathsOfStatus is the shared read: the paths with one status, newest first.
 */
package net.landevan.libpersonal.configuration.database

import android.database.sqlite.SQLiteDatabase
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.dao.UploadQueueEntity_Table
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun init() = FlowManager.init(
        FlowConfig.Builder(app)
            .addDatabaseConfig(DatabaseConfig.builder(UploadDatabase::class.java).databaseName(UploadDatabase.NAME).build())
            .build()
    )

    /**
     * The hash follows the path, so each (path, hash) pair is distinct. Status starts at 1 and
     * auto at true.
     */
    private fun queued(path: String, dateAdded: Long) =
        UploadQueueEntity(path = path, hash = "h-$path", dateAdded = dateAdded, auto = true, status = 1)

    /**
     * orderBy with false sorts dateAdded descending, so 20 comes before 10.
     */
    private fun pathsOfStatus(status: Int) = SQLite.select().from(UploadQueueEntity::class.java)
        .where(UploadQueueEntity_Table.status.eq(status))
        .orderBy(UploadQueueEntity_Table.dateAdded, false)
        .queryList().map { it.path }

    @Test fun savesQueriesUpdatesAndDeletesQueuedUploads() {
        init()
        val adapter = FlowManager.getModelAdapter(UploadQueueEntity::class.java)
        val first = queued("/a.jpg", 10).also { adapter.save(it) }
        // The quote in this path checks that values survive storing and querying intact.
        queued("/b'.jpg", 20).also { adapter.save(it) }
        // Saving a new row writes its generated id back into the entity.
        assertTrue(first.id > 0)
        assertEquals(listOf("/b'.jpg", "/a.jpg"), pathsOfStatus(1))

        first.status = 2
        first.progress = 50
        // The entity now has an id, so save updates that row and moves it from status 1 to status
        // 2.
        adapter.save(first)
        assertEquals(listOf("/b'.jpg"), pathsOfStatus(1))
        val stored = SQLite.select().from(UploadQueueEntity::class.java)
            .where(UploadQueueEntity_Table.id.eq(first.id)).querySingle()!!
        assertEquals(50L, stored.progress)
        assertTrue(stored.auto)

        adapter.delete(first)
        // After the only status-2 row is deleted, one row remains in all.
        assertEquals(emptyList<String>(), pathsOfStatus(2))
        assertEquals(1L, SQLite.selectCountOf().from(UploadQueueEntity::class.java).count())
    }

    @Test fun upgradeAddsTheColumnsOfLaterVersionsAndKeepsRows() {
        // The parent directory may not exist yet in a fresh Robolectric application.
        val file = app.getDatabasePath("upload_queue.db").also { it.parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `upload_queue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `hash` TEXT, `date_added` INTEGER, `size` INTEGER, `type` INTEGER, `overwrite` INTEGER, `media_id` INTEGER, UNIQUE(`path`,`hash`) ON CONFLICT REPLACE)")
            db.execSQL("INSERT INTO `upload_queue`(`path`,`hash`,`date_added`,`size`,`type`,`overwrite`,`media_id`) VALUES ('/old.jpg','x',5,7,1,0,3)")
            // Version 3 on disk makes init run the upgrade to version 4, which is checked at the
            // end.
            db.version = 3
        }
        init()
        val old = SQLite.select().from(UploadQueueEntity::class.java).querySingle()!!
        assertEquals("/old.jpg", old.path)
        // A column added by the upgrade reads 0 for the kept row.
        assertEquals(0, old.status)
        old.status = 4
        FlowManager.getModelAdapter(UploadQueueEntity::class.java).save(old)
        assertEquals(listOf("/old.jpg"), pathsOfStatus(4))
        assertEquals(4, FlowManager.getDatabase(UploadDatabase.NAME).writableDatabase.version)
    }

    @Test fun failedTransactionLeavesNothingWritten() {
        init()
        val database = FlowManager.getDatabase(UploadDatabase::class.java)
        val adapter = FlowManager.getModelAdapter(UploadQueueEntity::class.java)
        val failure = runCatching {
            // The save and the update both use the transaction's db, so the error thrown
            // afterwards rolls both back and no row remains.
            database.executeTransaction { db ->
                adapter.save(queued("/c.jpg", 1), db)
                SQLite.update(UploadQueueEntity::class.java).set(UploadQueueEntity_Table.status.eq(9)).execute(db)
                error("interrupted")
            }
        }.exceptionOrNull()
        assertEquals("interrupted", failure?.message)
        assertNull(SQLite.select().from(UploadQueueEntity::class.java).querySingle())
    }
}
