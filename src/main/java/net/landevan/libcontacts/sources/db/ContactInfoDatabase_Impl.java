/*
 * Room database over a single table, raw_contact_info. createOpenHelper wraps a RoomOpenHelper
 * whose delegate creates the schema on first use, keeps the open database and runs user callbacks.
 * After a migration, the delegate checks the table on disk against its expected shape. The DAO is
 * built lazily and shared; clearAllTables empties the table in one transaction, and the
 * invalidation tracker watches the same table.
 */
package net.landevan.libcontacts.sources.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ContactInfoDatabase_Impl extends ContactInfoDatabase {
  /**
   * Volatile so that the unlocked read in getRawContactInfoDao sees a fully built DAO that another
   * thread has published.
   */
  public volatile RawContactInfoDao _rawContactInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash string passed after the delegate matches the one
    // createAllTables stores, and Room compares the two when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS means an existing table causes no failure; id autoincrements, and only the
        // five TEXT columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `raw_contact_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raw_contact_id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `display_name` TEXT, `source_id` TEXT, `cloud_id` TEXT, `account_type` TEXT, `account_name` TEXT, `data_version` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, `date_inserted` INTEGER NOT NULL)");
        // These four indexes lack IF NOT EXISTS, so running this on a database that already has
        // them fails.
        _db.execSQL("CREATE  INDEX `index_raw_contact_info_raw_contact_id` ON `raw_contact_info` (`raw_contact_id`)");
        _db.execSQL("CREATE  INDEX `index_raw_contact_info_contact_id` ON `raw_contact_info` (`contact_id`)");
        _db.execSQL("CREATE  INDEX `index_raw_contact_info_source_id` ON `raw_contact_info` (`source_id`)");
        _db.execSQL("CREATE  INDEX `index_raw_contact_info_cloud_id` ON `raw_contact_info` (`cloud_id`)");
        // The row with id 42 holds the schema identity, and INSERT OR REPLACE keeps it to one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d73f091c209a0623938254e4dab9d65\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table remains.
        _db.execSQL("DROP TABLE IF EXISTS `raw_contact_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The null check lets the code skip the loop when no callback list is set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the tracker is set up on it before any user onOpen
        // callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of the table: each Column takes a name, a type, a not-null flag and a
        // primary key position, so only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsRawContactInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsRawContactInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRawContactInfo.put("raw_contact_id", new TableInfo.Column("raw_contact_id", "INTEGER", true, 0));
        _columnsRawContactInfo.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0));
        _columnsRawContactInfo.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsRawContactInfo.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0));
        _columnsRawContactInfo.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0));
        _columnsRawContactInfo.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0));
        _columnsRawContactInfo.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
        _columnsRawContactInfo.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0));
        _columnsRawContactInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
        _columnsRawContactInfo.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0));
        _columnsRawContactInfo.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0));
        _columnsRawContactInfo.put("date_inserted", new TableInfo.Column("date_inserted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawContactInfo = new HashSet<TableInfo.Index>(4);
        _indicesRawContactInfo.add(new TableInfo.Index("index_raw_contact_info_raw_contact_id", false, Arrays.asList("raw_contact_id")));
        _indicesRawContactInfo.add(new TableInfo.Index("index_raw_contact_info_contact_id", false, Arrays.asList("contact_id")));
        _indicesRawContactInfo.add(new TableInfo.Index("index_raw_contact_info_source_id", false, Arrays.asList("source_id")));
        _indicesRawContactInfo.add(new TableInfo.Index("index_raw_contact_info_cloud_id", false, Arrays.asList("cloud_id")));
        final TableInfo _infoRawContactInfo = new TableInfo("raw_contact_info", _columnsRawContactInfo, _foreignKeysRawContactInfo, _indicesRawContactInfo);
        // TableInfo.read describes the table as it exists on disk, and equals compares its
        // columns, foreign keys and indexes with the expected ones.
        final TableInfo _existingRawContactInfo = TableInfo.read(_db, "raw_contact_info");
        // A mismatch stops the open and puts both descriptions in the message.
        if (! _infoRawContactInfo.equals(_existingRawContactInfo)) {
          throw new IllegalStateException("Migration didn't properly handle raw_contact_info(net.landevan.libcontacts.sources.db.RawContactInfoEntity).\n"
                  + " Expected:\n" + _infoRawContactInfo + "\n"
                  + " Found:\n" + _existingRawContactInfo);
        }
      }
    }, "6d73f091c209a0623938254e4dab9d65", "28c4d6a96fa754017309de2421ead915");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The finally block ends the transaction even if the delete throws, and unless
    // setTransactionSuccessful was reached the delete is rolled back.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `raw_contact_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Names the only table here, so observers are told about changes to raw_contact_info.
    return new InvalidationTracker(this, "raw_contact_info");
  }

  @Override
  public RawContactInfoDao getRawContactInfoDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building a DAO.
    if (_rawContactInfoDao != null) {
      return _rawContactInfoDao;
    } else {
      synchronized(this) {
        if(_rawContactInfoDao == null) {
          _rawContactInfoDao = new RawContactInfoDao_Impl(this);
        }
        return _rawContactInfoDao;
      }
    }
  }
}
