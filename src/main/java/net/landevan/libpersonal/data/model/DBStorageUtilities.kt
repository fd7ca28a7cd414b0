/*
 * Creates, configures and maintains the app's DBFlow databases. Constructing the class runs a
 * fixed startup sequence in init: it renames a legacy database file, deletes two leftover files,
 * configures DBFlow, checks the cache schema version, and may rebuild the download queue table.
 * The companion's initDatabase is the shared entry point. It registers six databases, all sharing
 * one DefaultTransactionQueue taken from the Toothpick scope, and then turns on write-ahead
 * logging and indexes, which need the configuration to exist first. The reset methods either clear
 * the upload flags or drop and rebuild whole tables through recreateTable, and in both cases they
 * rely on DBFlow already being initialised.
 */
package net.landevan.libpersonal.data.model

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowLog
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.DefaultTransactionManager
import com.raizlabs.android.dbflow.structure.database.transaction.DefaultTransactionQueue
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

/**
 * Construction is not cheap: every step in init touches files or opens databases synchronously on
 * whichever thread first resolves this singleton.
 */
@Singleton
class DBStorageUtilities @Inject internal constructor(private val context: Application,
                                                      private val preferences: SharedPreferences,
                                                      private val syncInfoRepository: SyncInfoRepository) {
    /**
     * Falls back to 2 when the key was never written. On a fresh install with a cache database at
     * version 3, this reads 2, so migrateDatabaseIfNeeded does its work.
     */
    private val previousDatabaseVersion: Int
        get() = preferences.getInt(PREF_CURRENT_DATABASE_VERSION, 2)

    /**
     * The order matters. The rename must run before DBFlow opens the cloud database so that the
     * old contents are picked up. The migration check and the download rebuild call
     * FlowManager.getDatabase, which needs initDatabase to have run.
     */
    init {
        renameOldDatabase()
        deleteStaleResumeFiles()
        initDatabase(context.applicationContext)
        migrateDatabaseIfNeeded()
        recreateDownloadDatabase()
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * the next read of previousDatabaseVersion already sees the new value.
     */
    private fun setCurrentDatabaseVersion(version: Int) {
        preferences.edit().putInt(PREF_CURRENT_DATABASE_VERSION, version).apply()
    }

    /**
     * The name is resolved inside the app's database directory, and a missing file is a silent
     * no-op. A failed delete is only logged as false; no error is raised.
     */
    fun deleteDatabaseFile(name: String) {
        val databasePath = context.applicationContext.getDatabasePath(name)
        if (databasePath.exists()) {
            val deleted = databasePath.delete()
            Timber.d(databasePath.toString() + " was successfully deleted " + deleted)
        }
    }

    /**
     * The work runs on Schedulers.single(), one shared background thread, so concurrent callers
     * are serialised. Errors are logged as warnings rather than passed on, and the returned
     * Disposable lets the caller cancel.
     */
    fun initDB(): Disposable {
        return initDatabase(context, Schedulers.single())
                .subscribe({ Timber.d("DbInit Successfully completed") }) { throwable -> Timber.w(throwable, "DbInit Successfully completed") }
    }

    /**
     * The legacy file is moved within the same directory to cloud_data.db, the name used for the
     * cloud database configured in initDatabase. The boolean result of renameTo is only logged.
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
     * Every failure here, including DBFlow not being configured, is caught and logged, so the init
     * sequence always continues past this step.
     */
    fun recreateDownloadDatabase() {
        try {
            val database = FlowManager.getDatabase(DownloadQueueDatabase::class.java)
            // The table is dropped and rebuilt only when this database reports version 2; any
            // other value leaves the queue untouched.
            if (database.databaseVersion == 2) {
                val definition = FlowManager.getModelAdapter(DownloadQueueEntity::class.java)
                // Dropping the table discards every queued download. The adapter's creation query
                // then rebuilds the empty table with the current schema.
                database.writableDatabase.run {
                    this.execSQL("DROP TABLE IF EXISTS ${definition.tableName}")
                    this.execSQL(definition.creationQuery)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to recreate download database type")
        }

    }

    /**
     * Both files are removed on every construction, whether or not they exist.
     */
    fun deleteStaleResumeFiles() {
        deleteDatabaseFile("ResumeState.db")
        deleteDatabaseFile("RawContact.db")
    }

    /**
     * The four updates have no where clause, so every row in the local photo, video, music and
     * document tables is marked as not uploaded.
     */
    fun resetFlagsDatabase() {
        Timber.d("[Data] resetting flags database -> %s", "cloud_data")

        SQLite
                .update(LocalPhotoEntity::class.java)
                .set(LocalPhotoEntity_Table.photoUploaded.`is`(false))
                .execute()
        SQLite
                .update(LocalVideoEntity::class.java)
                .set(LocalVideoEntity_Table.uploaded.`is`(false))
                .execute()
        SQLite
                .update(LocalMusicEntity::class.java)
                .set(LocalMusicEntity_Table.musicUploaded.`is`(false))
                .execute()
        SQLite
                .update(LocalDocumentEntity::class.java)
                .set(LocalDocumentEntity_Table.UPLOADED.`is`(false))
                .execute()
    }

    /**
     * All four remote tables in the cache database are emptied by being dropped and recreated in
     * turn on the same writable connection.
     */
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
     * Calling initDatabase first is a no-op if DBFlow is already configured. Otherwise it makes
     * sure the following steps have databases to work on. The order is: flags, download queue,
     * upload queue, then cache.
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

    /**
     * The database is looked up by its registered name here, rather than by its class as the other
     * reset methods do.
     */
    fun recreateUploadQueue() {
        Timber.d("[Data] dropping and recreating database -> %s", UploadDatabase.NAME)
        FlowManager.getDatabase(UploadDatabase.NAME).writableDatabase.apply {
            recreateTable(this, FlowManager.getModelAdapter(UploadQueueEntity::class.java))
        }
    }

    /**
     * Because the drop uses IF EXISTS, a missing table is not an error. The table is always
     * recreated empty from the adapter's own creation SQL.
     */
    fun <T : DataEntity> recreateTable(db: DatabaseWrapper, definition: ModelAdapter<T>) {
        db.execSQL("DROP TABLE IF EXISTS ${definition.tableName}")
        db.execSQL(definition.creationQuery)
    }

    /**
     * Worked example: with nothing stored, previous is 2 and the cache is at 3, so 3 is saved and
     * the sync info is cleared. On the next start previous is 3, the condition fails, and nothing
     * happens.
     */
    fun migrateDatabaseIfNeeded() {
        val definition = FlowManager.getDatabase(CacheDatabase::class.java)
        val previousVersion = previousDatabaseVersion
        val currentVersion = definition.databaseVersion
        if (previousVersion == 2 && currentVersion > 2) {
            setCurrentDatabaseVersion(currentVersion)
            syncInfoRepository.clear()
        }
    }

    companion object {
        /**
         * This preferences key holds the last cache database version for which sync info was
         * cleared.
         */
        private val PREF_CURRENT_DATABASE_VERSION = "cloud.cache.database_version"

        /**
         * DbFlow's initialization. Does nothing if a configuration already exists.
         */
        @JvmStatic
        fun initDatabase(context: Context) {
            // If no configuration is set yet, FlowManager.getConfig() may throw IllegalStateException;
            // that case is treated the same as a missing configuration.
            try {
                if (FlowManager.getConfig() != null) {
                    Timber.d("database configuration already existed, skipping")
                    return
                }
            } catch (ignored: IllegalStateException) {
            }

            // A single transaction queue from the application scope is captured by all six
            // transaction manager creators below, so transactions for every database share it.
            val definition = Toothpick.openScope(context.applicationContext).getInstance(DefaultTransactionQueue::class.java)

            Timber.d("Initializing database")
            val cacheDatabaseConfig = DatabaseConfig.builder(CacheDatabase::class.java)
                    .databaseName("cache")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            val cloudDatabaseConfig = DatabaseConfig.builder(CloudDatabase::class.java)
                    .databaseName("cloud_data")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            val contactDatabaseConfig = DatabaseConfig.builder(ContactsDatabase::class.java)
                    .databaseName("ContactsDB")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            val downloadQueueDatabaseConfig = DatabaseConfig.builder(DownloadQueueDatabase::class.java)
                    .databaseName("download_queue")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            val uploadQueueDatabaseConfig = DatabaseConfig.builder(UploadDatabase::class.java)
                    .databaseName("upload_queue")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            val remoteContactDatabaseConfig = DatabaseConfig.builder(ContactDatabase::class.java)
                    .databaseName("contacts")
                    .transactionManagerCreator { databaseDefinition -> DefaultTransactionManager(definition, databaseDefinition) }
                    .build()

            // With openDatabasesOnInit set, FlowManager.init opens all six databases immediately,
            // so the write-ahead logging and index calls below act on databases that are already
            // open.
            val config = FlowConfig.Builder(context.applicationContext)
                    .addDatabaseConfig(cacheDatabaseConfig)
                    .addDatabaseConfig(cloudDatabaseConfig)
                    .addDatabaseConfig(contactDatabaseConfig)
                    .addDatabaseConfig(downloadQueueDatabaseConfig)
                    .addDatabaseConfig(uploadQueueDatabaseConfig)
                    .addDatabaseConfig(remoteContactDatabaseConfig)
                    .openDatabasesOnInit(true)
                    .build()

            FlowManager.init(config)

            // Runs after FlowManager.init(config), because getDatabase needs the configuration to be
            // in place.
            enableWriteAheadLogging(CacheDatabase::class.java)
            enableWriteAheadLogging(CloudDatabase::class.java)
            enableWriteAheadLogging(UploadDatabase::class.java)
            enableWriteAheadLogging(DownloadQueueDatabase::class.java)
            enableWriteAheadLogging(ContactDatabase::class.java)

            // WTF is DBFlow's highest level, so only its most severe messages are logged.
            FlowLog.setMinimumLoggingLevel(FlowLog.Level.WTF)

            enableIndexes()
        }

        /**
         * The helper is assumed to be a FlowSQLiteOpenHelper; any other helper type throws
         * ClassCastException here.
         */
        fun enableWriteAheadLogging(dbClass: Class<*>) {
            (FlowManager.getDatabase(dbClass).helper as FlowSQLiteOpenHelper).setWriteAheadLoggingEnabled(true)
        }

        /**
         * Nothing runs until the Completable is subscribed. The synchronous initDatabase then runs
         * on the given scheduler, and any exception ends the stream as an error.
         */
        fun initDatabase(context: Context, scheduler: Scheduler): Completable {
            return Completable.fromAction { initDatabase(context) }.subscribeOn(scheduler)
        }

        /**
         * Every call uses createIfNotExists, so running this on each initialisation leaves indexes
         * that already exist in place.
         */
        fun enableIndexes() {
            Timber.d("Enabling database indexes")
            RemotePhotoEntity_Table.photoMd5Index.createIfNotExists()
            RemotePhotoEntity_Table.photoFilenameIndex.createIfNotExists()
            RemoteVideoEntity_Table.videoMd5Index.createIfNotExists()
            RemoteVideoEntity_Table.videoFilenameIndex.createIfNotExists()
            RemoteMusicEntity_Table.md5Index.createIfNotExists()
            RemoteMusicEntity_Table.filenameIndex.createIfNotExists()
            RemoteDocumentEntity_Table.md5Index.createIfNotExists()
            RemoteDocumentEntity_Table.filenameIndex.createIfNotExists()

            LocalPhotoEntity_Table.md5Index.createIfNotExists()
            LocalPhotoEntity_Table.filenameIndex.createIfNotExists()
            LocalPhotoEntity_Table.pathIndex.createIfNotExists()
            LocalVideoEntity_Table.md5Index.createIfNotExists()
            LocalVideoEntity_Table.filenameIndex.createIfNotExists()
            LocalVideoEntity_Table.pathIndex.createIfNotExists()
            LocalMusicEntity_Table.md5Index.createIfNotExists()
            LocalMusicEntity_Table.filenameIndex.createIfNotExists()
            LocalMusicEntity_Table.pathIndex.createIfNotExists()
            RemoteDocumentEntity_Table.md5Index.createIfNotExists()
        }
    }
}
