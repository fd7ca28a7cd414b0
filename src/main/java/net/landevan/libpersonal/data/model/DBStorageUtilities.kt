package net.landevan.libpersonal.data.model

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper
import d.i.a.a.c.e_2
import d.i.a.a.i.f.s
import d.i.a.a.j.f_2
import d.i.a.a.j.m.i_2
import d.i.a.a.j.m.m.b_2
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import toothpick.Toothpick
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.cache.db.CacheDatabase
import net.landevan.libpersonal.cache.db.ContactDatabase
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity_Table
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity_Table
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemotePhotoEntity_Table
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity_Table
import net.landevan.libpersonal.configuration.database.CloudDatabase
import net.landevan.libpersonal.configuration.database.ContactsDatabase
import net.landevan.libpersonal.configuration.database.DownloadQueueDatabase
import net.landevan.libpersonal.configuration.database.UploadDatabase
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.data.dao.UploadQueueEntity

@Singleton
class DBStorageUtilities @Inject internal constructor(private val context: Application,
                                                      private val preferences: SharedPreferences,
                                                      private val syncInfoRepository: SyncInfoRepository) {
    /**
     * With no stored value the previous version reads as 2, which is the case
     * migrateDatabaseIfNeeded treats as needing a migration.
     */
    private val previousDatabaseVersion: Int
        get() = preferences.getInt(PREF_CURRENT_DATABASE_VERSION, 2)

    /**
     * Order matters: the old file must be renamed to cloud_data.db before DBFlow opens that name,
     * or an empty database would be created beside it. Migration and the download table rebuild
     * both need the configuration that initDatabase sets up.
     */
    init {
        renameOldDatabase()
        deleteStaleResumeFiles()
        initDatabase(context.applicationContext)
        migrateDatabaseIfNeeded()
        recreateDownloadDatabase()
    }

    private fun setCurrentDatabaseVersion(version: Int) {
        preferences.edit().putInt(PREF_CURRENT_DATABASE_VERSION, version).apply()
    }

    fun deleteDatabaseFile(name: String) {
        val databasePath = context.applicationContext.getDatabasePath(name)
        if (databasePath.exists()) {
            val deleted = databasePath.delete()
            Timber.d(databasePath.toString() + " was successfully deleted " + deleted)
        }
    }

    fun initDB(): Disposable {
        return initDatabase(context, Schedulers.single())
                .subscribe({ Timber.d("DbInit Successfully completed") }) { throwable -> Timber.w(throwable, "DbInit Successfully completed") }
    }

    /**
     * Renaming only happens while the old file exists; once it is moved, later starts skip it. The
     * result of renameTo is only logged, so a failed rename is not retried in this call.
     */
    fun renameOldDatabase() {
        val oldDatabase = context.applicationContext.getDatabasePath("whitemobilecloud")
        if (oldDatabase.exists()) {
            Timber.d("[Database] found old database %s", oldDatabase)
            val parent = oldDatabase.parentFile
            Timber.d("[Database] renamed (%s)", oldDatabase.renameTo(File(parent, "cloud_data.db")))
        }
    }

    /**
     * Failures are logged and swallowed so a broken download queue cannot stop construction of
     * this singleton.
     */
    fun recreateDownloadDatabase() {
        try {
            val database = FlowManager.getDatabase(DownloadQueueDatabase::class.java)
            // The table is dropped and rebuilt only when this database reports 2 from g(); any
            // other value leaves the queue untouched.
            if (database.g() == 2) {
                val definition = FlowManager.getModelAdapter(DownloadQueueEntity::class.java)
                database.writableDatabase.run {
                    this.b("DROP TABLE IF EXISTS ${definition.tableName}")
                    this.b(definition.creationQuery)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to recreate download database type")
        }

    }

    fun deleteStaleResumeFiles() {
        deleteDatabaseFile("ResumeState.db")
        deleteDatabaseFile("RawContact.db")
    }

    /**
     * Marks every local photo, video, music and document row as not uploaded, without deleting any
     * rows.
     */
    fun resetFlagsDatabase() {
        Timber.d("[Data] resetting flags database -> %s", "cloud_data")

        s
                .b(LocalPhotoEntity::class.java)
                .a(LocalPhotoEntity_Table.photoUploaded.d(false))
                .h()
        s
                .b(LocalVideoEntity::class.java)
                .a(LocalVideoEntity_Table.uploaded.d(false))
                .h()
        s
                .b(LocalMusicEntity::class.java)
                .a(LocalMusicEntity_Table.musicUploaded.d(false))
                .h()
        s
                .b(LocalDocumentEntity::class.java)
                .a(LocalDocumentEntity_Table.UPLOADED.d(false))
                .h()
    }

    fun recreateCacheDatabase() {
        Timber.d("[Data] dropping and recreating database -> %s", "cache")
        FlowManager.getDatabase(CacheDatabase::class.java).writableDatabase.apply {
            recreateTable(this, FlowManager.getModelAdapter(RemotePhotoEntity::class.java))
            recreateTable(this, FlowManager.getModelAdapter(RemoteVideoEntity::class.java))
            recreateTable(this, FlowManager.getModelAdapter(RemoteMusicEntity::class.java))
            recreateTable(this, FlowManager.getModelAdapter(RemoteDocumentEntity::class.java))
        }
    }

    /**
     * initDatabase runs first so every database below is configured; it returns at once if a
     * configuration already exists.
     */
    fun resetAllDatabases() {
        initDatabase(context)
        resetFlagsDatabase()
        recreateDownloadQueue()
        recreateUploadQueue()
        recreateCacheDatabase()
    }

    fun recreateDownloadQueue() {
        Timber.d("[Data] dropping and recreating database -> %s", "download_queue")
        FlowManager.getDatabase(DownloadQueueDatabase::class.java).writableDatabase.apply {
            recreateTable(this, FlowManager.getModelAdapter(DownloadQueueEntity::class.java))
        }
    }

    fun recreateUploadQueue() {
        Timber.d("[Data] dropping and recreating database -> %s", UploadDatabase.NAME)
        FlowManager.getDatabase(UploadDatabase.NAME).writableDatabase.apply {
            recreateTable(this, FlowManager.getModelAdapter(UploadQueueEntity::class.java))
        }
    }

    /**
     * Dropping the table loses all of its rows; the schema comes back from the adapter's creation
     * query and starts empty.
     */
    fun <T : DataEntity> recreateTable(db: i_2, definition: f_2<T>) {
        db.b("DROP TABLE IF EXISTS ${definition.tableName}")
        db.b(definition.creationQuery)
    }

    /**
     * Runs once per upgrade: after the stored version is set above 2, the check fails on later
     * starts and sync info is no longer cleared. For example, a stored 2 and a cache version of 3
     * store 3 and clear sync info.
     */
    fun migrateDatabaseIfNeeded() {
        val definition = FlowManager.getDatabase(CacheDatabase::class.java)
        val previousVersion = previousDatabaseVersion
        val currentVersion = definition.g()
        // The version is saved before sync info is cleared, so if clear() throws, the clear is not
        // repeated on the next start.
        if (previousVersion == 2 && currentVersion > 2) {
            setCurrentDatabaseVersion(currentVersion)
            syncInfoRepository.clear()
        }
    }

    companion object {
        private val PREF_CURRENT_DATABASE_VERSION = "cloud.cache.database_version"

        /**
         * DbFlow's initialization. Does nothing if a configuration already exists.
         */
        @JvmStatic
        fun initDatabase(context: Context) {
            // If no configuration is set yet, FlowManager.b() may throw IllegalStateException;
            // that case is treated the same as a missing configuration.
            try {
                if (FlowManager.b() != null) {
                    Timber.d("database configuration already existed, skipping")
                    return
                }
            } catch (ignored: IllegalStateException) {
            }

            // Each database config below gets the same helper built from this definition.
            val definition = Toothpick.b(context.applicationContext).a(b_2::class.java)

            Timber.d("Initializing database")
            val cacheDatabaseConfig = e_2.b(CacheDatabase::class.java)
                    .a("cache")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            val cloudDatabaseConfig = e_2.b(CloudDatabase::class.java)
                    .a("cloud_data")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            val contactDatabaseConfig = e_2.b(ContactsDatabase::class.java)
                    .a("ContactsDB")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            val downloadQueueDatabaseConfig = e_2.b(DownloadQueueDatabase::class.java)
                    .a("download_queue")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            val uploadQueueDatabaseConfig = e_2.b(UploadDatabase::class.java)
                    .a("upload_queue")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            val remoteContactDatabaseConfig = e_2.b(ContactDatabase::class.java)
                    .a("contacts")
                    .a { databaseDefinition -> d.i.a.a.j.m.m.a_2(definition, databaseDefinition) }
                    .a()

            // Every database that is opened or gets write-ahead logging below must be registered
            // here first.
            val config = FlowConfig.Builder(context.applicationContext)
                    .a(cacheDatabaseConfig)
                    .a(cloudDatabaseConfig)
                    .a(contactDatabaseConfig)
                    .a(downloadQueueDatabaseConfig)
                    .a(uploadQueueDatabaseConfig)
                    .a(remoteContactDatabaseConfig)
                    .a(true)
                    .build()

            FlowManager.a(config)

            // Runs after FlowManager.a(config), because getDatabase needs the configuration to be
            // in place.
            enableWriteAheadLogging(CacheDatabase::class.java)
            enableWriteAheadLogging(CloudDatabase::class.java)
            enableWriteAheadLogging(UploadDatabase::class.java)
            enableWriteAheadLogging(DownloadQueueDatabase::class.java)
            enableWriteAheadLogging(ContactDatabase::class.java)

            d.i.a.a.c.i_2.b(d.i.a.a.c.i_2.b_2.WTF)

            enableIndexes()
        }

        fun enableWriteAheadLogging(dbClass: Class<*>) {
            (FlowManager.getDatabase(dbClass).h() as FlowSQLiteOpenHelper).setWriteAheadLoggingEnabled(true)
        }

        /**
         * Wraps the blocking setup so it runs on the given scheduler; nothing happens until the
         * Completable is subscribed.
         */
        fun initDatabase(context: Context, scheduler: Scheduler): Completable {
            return Completable.fromAction { initDatabase(context) }.subscribeOn(scheduler)
        }

        fun enableIndexes() {
            Timber.d("Enabling database indexes")
            RemotePhotoEntity_Table.photoMd5Index.a()
            RemotePhotoEntity_Table.photoFilenameIndex.a()
            RemoteVideoEntity_Table.videoMd5Index.a()
            RemoteVideoEntity_Table.videoFilenameIndex.a()
            RemoteMusicEntity_Table.md5Index.a()
            RemoteMusicEntity_Table.filenameIndex.a()
            RemoteDocumentEntity_Table.md5Index.a()
            RemoteDocumentEntity_Table.filenameIndex.a()

            LocalPhotoEntity_Table.md5Index.a()
            LocalPhotoEntity_Table.filenameIndex.a()
            LocalPhotoEntity_Table.pathIndex.a()
            LocalVideoEntity_Table.md5Index.a()
            LocalVideoEntity_Table.filenameIndex.a()
            LocalVideoEntity_Table.pathIndex.a()
            LocalMusicEntity_Table.md5Index.a()
            LocalMusicEntity_Table.filenameIndex.a()
            LocalMusicEntity_Table.pathIndex.a()
            RemoteDocumentEntity_Table.md5Index.a()
        }
    }
}
