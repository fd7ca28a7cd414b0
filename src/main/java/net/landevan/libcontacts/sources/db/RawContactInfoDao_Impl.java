/*
 * Stores and reads rows of the raw_contact_info table as RawContactInfoEntity objects over one
 * RoomDatabase passed to the constructor, mapping 13 columns in a fixed order both when writing
 * and when reading. Every write method wraps its statement in its own transaction on that
 * database, so an exception before setTransactionSuccessful makes endTransaction roll the change
 * back. Most queries turn on two 0/1 flags, deleted and dirty, together with cloud_id: markDirty,
 * clearDirty and deleteByIds set the flags, and getDeletedThirdPartyContacts and countDirty read
 * and then remove rows with both flags set. Those rows must be read before countDirty runs,
 * because it deletes exactly that set.
 */
package net.landevan.libcontacts.sources.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the RawContactInfoDao interface; every method reads or writes through the single
 * database handle kept in __db.
 */
public final class RawContactInfoDao_Impl implements RawContactInfoDao {
  /**
   * Shared by every method for queries, statement compilation and transactions; all adapters and
   * shared statements below are built against it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for a whole entity; insert() uses it inside its own transaction.
   */
  private final EntityInsertionAdapter<RawContactInfoEntity> __insertionAdapterOfRawContactInfoEntity;

  /**
   * Builds and binds the whole-row UPDATE keyed on id; its handle() result is the number of rows
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter<RawContactInfoEntity> __updateAdapterOfRawContactInfoEntity;

  /**
   * Holds the reusable DELETE run by countDirty; acquire hands out its compiled statement and
   * release gives it back, so each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeletedDirty;

  /**
   * Reusable UPDATE for updateCloudId; its two parameters are rebound on every call before it
   * runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCloudId;

  /**
   * Reusable parameterless UPDATE run by clearDirty.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDirty;

  /**
   * Reusable parameterless UPDATE run by markDirty.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDirty;

  /**
   * Only builds the adapters and shared statements; no SQL is run here, so constructing this
   * object does not touch the table.
   */
  public RawContactInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRawContactInfoEntity = new EntityInsertionAdapter<RawContactInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an entity id of 0 as NULL rather than 0, so the column's own key or
        // default rule supplies the value; any other id is written as given. OR FAIL makes a
        // constraint violation throw, and insert() then rolls back.
        return "INSERT OR FAIL INTO `raw_contact_info`(`id`,`raw_contact_id`,`contact_id`,`display_name`,`source_id`,`cloud_id`,`account_type`,`account_name`,`data_version`,`deleted`,`dirty`,`last_update`,`date_inserted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawContactInfoEntity value) {
        // Bind indexes 1 to 13 must follow the column list in createQuery exactly; adding or
        // reordering a column means changing both places and every cursor mapping below.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRawContactId());
        stmt.bindLong(3, value.getContactId());
        // Nullable text fields bind SQL NULL when the getter returns null, since bindString would
        // not accept null.
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceId());
        }
        if (value.getCloudId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCloudId());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountType());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccountName());
        }
        stmt.bindLong(9, value.getDataVersion());
        final int _tmp;
        // Booleans are stored as 1 or 0; readers turn any nonzero value back into true, so only 0
        // reads as false.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDirty() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLastUpdate());
        stmt.bindLong(13, value.getDateInserted());
      }
    };
    this.__updateAdapterOfRawContactInfoEntity = new EntityDeletionOrUpdateAdapter<RawContactInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on the same id that is also written in SET, so this cannot move
        // a row to a new id; an entity whose id has no row updates nothing.
        return "UPDATE OR FAIL `raw_contact_info` SET `id` = ?,`raw_contact_id` = ?,`contact_id` = ?,`display_name` = ?,`source_id` = ?,`cloud_id` = ?,`account_type` = ?,`account_name` = ?,`data_version` = ?,`deleted` = ?,`dirty` = ?,`last_update` = ?,`date_inserted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawContactInfoEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRawContactId());
        stmt.bindLong(3, value.getContactId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceId());
        }
        if (value.getCloudId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCloudId());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountType());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccountName());
        }
        stmt.bindLong(9, value.getDataVersion());
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDirty() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLastUpdate());
        stmt.bindLong(13, value.getDateInserted());
        // Parameter 14 feeds the WHERE clause; it repeats getId() because parameter 1 is only the
        // SET value.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDeletedDirty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row that is flagged both deleted and dirty; these are the same rows
        // getDeletedThirdPartyContacts returns.
        final String _query = "delete from raw_contact_info where deleted = 1 and dirty = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCloudId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies to every row sharing the contact_id, not to a single raw row.
        final String _query = "update raw_contact_info set cloud_id = ? where contact_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearDirty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows that are deleted keep their dirty flag here, so deleted and dirty rows stay in
        // place for getDeletedThirdPartyContacts and countDirty.
        final String _query = "update raw_contact_info set dirty = 0 where dirty = 1 and deleted = 0";
        return _query;
      }
    };
    // Created but never kept or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from raw_contact_info";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDirty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deleted rows are left untouched, so this never adds rows to the deleted and dirty set.
        final String _query = "update raw_contact_info set dirty = 1 where deleted = 0";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction; a constraint failure from OR FAIL throws before
   * setTransactionSuccessful, so nothing is kept.
   */
  @Override
  public void insert(final RawContactInfoEntity contact) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRawContactInfoEntity.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's id exists, 0 when none
   * does.
   */
  @Override
  public int update(final RawContactInfoEntity contactInfo) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfRawContactInfoEntity.handle(contactInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared DELETE for rows with deleted = 1 and dirty = 1 and returns how many rows it
   * removed, not a count of remaining rows.
   */
  @Override
  public int countDirty() {
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeletedDirty.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeletedDirty.release(_stmt);
    }
  }

  /**
   * Counts rows that are not deleted and either have no cloud_id or are dirty. For example, rows
   * (deleted 0, cloud_id NULL, dirty 0), (0, 'a', 1) and (1, NULL, 1) give 2, since the third is
   * deleted.
   */
  @Override
  public long numberOfDirtyContacts() {
    final String _sql = "select count(*) from raw_contact_info where deleted = 0 and (cloud_id is null or dirty = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // count(*) yields one row even for an empty table; the 0 branch only covers a cursor with no
      // rows at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both are freed
      // even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets cloud_id on every row with the given contact_id and returns how many rows changed; 0
   * means no row had that contact_id.
   */
  @Override
  public int updateCloudId(final long contactId, final String cloudId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCloudId.acquire();
    __db.beginTransaction();
    try {
      // A null cloudId binds SQL NULL, so passing null clears the cloud_id of those rows.
      if (cloudId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, cloudId);
      }
      // Shared statements keep earlier bindings, so both parameters are bound again on every call
      // before it executes.
      _stmt.bindLong(2, contactId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCloudId.release(_stmt);
    }
  }

  /**
   * Clears dirty on rows that are dirty and not deleted and returns how many rows it changed.
   */
  @Override
  public int clearDirty() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDirty.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDirty.release(_stmt);
    }
  }

  /**
   * Sets dirty on every non-deleted row; the changed-row count from executeUpdateDelete is dropped
   * because this method returns nothing.
   */
  @Override
  public void markDirty() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDirty.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDirty.release(_stmt);
    }
  }

  /**
   * Returns every row with the given contact_id, as a new list that is empty when none match; one
   * contact_id may map to several raw rows.
   */
  @Override
  public List<RawContactInfoEntity> getByContactId(final long contactId) {
    final String _sql = "select * from raw_contact_info where contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      // Sized to the row count so the list need not grow while rows are added.
      final List<RawContactInfoEntity> _result = new ArrayList<RawContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawContactInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        // Text columns holding NULL come back as null strings in the entity.
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        // Arguments must keep the constructor's parameter order, which matches the column order
        // used by the insert and update binders.
        _item = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the parameter name, this matches raw_contact_id, not contact_id; it returns the first
   * matching row, or null when there is none.
   */
  @Override
  public RawContactInfoEntity findById(final long contactId) {
    final String _sql = "select * from raw_contact_info where raw_contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      final RawContactInfoEntity _result;
      // Only the first row is mapped; further rows with the same raw_contact_id are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        _result = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads cloud_id for a contact_id; with several matching rows only the first row the query
   * returns is used, and the query has no ORDER BY.
   */
  @Override
  public String findCloudId(final long contactId) {
    final String _sql = "select cloud_id from raw_contact_info where contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Both a missing row and a NULL cloud_id give null, so callers cannot tell those two cases
        // apart from the result.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Marks rows deleted and dirty when their last_update equals any value in the list, returning
   * the changed-row count; despite the method name no row is removed here.
   */
  @Override
  public int deleteByIds(final List<Long> lastUpdates) {
    // The SQL is rebuilt on each call because the number of placeholders follows the list size.
    // For three values the text ends in "in (?,?,?)" and the values bind to parameters 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update raw_contact_info set dirty = 1, deleted = 1 where last_update in (");
    final int _inputSize = lastUpdates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than through a shared statement, since its text changes with the
    // list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : lastUpdates) {
      // A null element binds SQL NULL, and an IN test against NULL is never true, so such an
      // element matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; compiling and binding happen before it
    // opens.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets cloud_id to the first argument on every row whose current cloud_id is in the second list;
   * the list values are compared with cloud_id, not with account_name.
   */
  @Override
  public int deleteByAccountNames(final String cloudId, final List<String> accountNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update raw_contact_info set cloud_id = ");
    // Parameter 1 is the new value; list values start at parameter 2. With cloudId "x" and the
    // list ["a", "b"], the SQL is "... set cloud_id = ? where cloud_id in (?,?)" bound as 1 = "x",
    // 2 = "a", 3 = "b".
    _stringBuilder.append("?");
    _stringBuilder.append(" where cloud_id in (");
    final int _inputSize = accountNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null cloudId binds NULL, which clears cloud_id on the matched rows.
    if (cloudId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cloudId);
    }
    // Reset to 2 so the list values follow the single SET parameter.
    _argIndex = 2;
    for (String _item : accountNames) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts rows whose cloud_id is NULL, including deleted rows; an empty-string cloud_id is not
   * counted here, unlike in getNonDeletedContactsWithoutCloudId.
   */
  @Override
  public long getNonSyncedContactCount() {
    final String _sql = "select count(*) from raw_contact_info where cloud_id is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table, deleted ones included, as a new list.
   */
  @Override
  public List<RawContactInfoEntity> getAll() {
    final String _sql = "select * from raw_contact_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      final List<RawContactInfoEntity> _result = new ArrayList<RawContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawContactInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        _item = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Treats both NULL and the empty string as a missing cloud_id and skips deleted rows.
   */
  @Override
  public List<RawContactInfoEntity> getNonDeletedContactsWithoutCloudId() {
    final String _sql = "select * from raw_contact_info where (cloud_id is null or cloud_id = '') and deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      final List<RawContactInfoEntity> _result = new ArrayList<RawContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawContactInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        _item = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows of each contact_id that carries more than one distinct cloud_id.
   * count(distinct) ignores NULL, so contact 7 with cloud ids 'a', 'b' and NULL has total 2 and
   * all three rows come back, while contact 8 with 'a' and 'a' has total 1 and is left out.
   */
  @Override
  public List<RawContactInfoEntity> getMergedCloudIds() {
    final String _sql = "select * from raw_contact_info where contact_id in (select contact_id from (select count(distinct cloud_id) as total, contact_id from raw_contact_info group by contact_id having total > 1))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      final List<RawContactInfoEntity> _result = new ArrayList<RawContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawContactInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        _item = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows that have both deleted and dirty set, the same set countDirty deletes, so
   * this must be read before countDirty runs if these rows are still needed.
   */
  @Override
  public List<RawContactInfoEntity> getDeletedThirdPartyContacts() {
    final String _sql = "select * from raw_contact_info where deleted = 1 and dirty = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfSourceId = _cursor.getColumnIndexOrThrow("source_id");
      final int _cursorIndexOfCloudId = _cursor.getColumnIndexOrThrow("cloud_id");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfDataVersion = _cursor.getColumnIndexOrThrow("data_version");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfDirty = _cursor.getColumnIndexOrThrow("dirty");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfDateInserted = _cursor.getColumnIndexOrThrow("date_inserted");
      final List<RawContactInfoEntity> _result = new ArrayList<RawContactInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawContactInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpSourceId;
        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        final String _tmpCloudId;
        _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final long _tmpDataVersion;
        _tmpDataVersion = _cursor.getLong(_cursorIndexOfDataVersion);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpDateInserted;
        _tmpDateInserted = _cursor.getLong(_cursorIndexOfDateInserted);
        _item = new RawContactInfoEntity(_tmpId,_tmpRawContactId,_tmpContactId,_tmpDisplayName,_tmpSourceId,_tmpCloudId,_tmpAccountType,_tmpAccountName,_tmpDataVersion,_tmpDeleted,_tmpDirty,_tmpLastUpdate,_tmpDateInserted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each distinct last_update value once, largest first. Stored values 5, 3, 3 and 9 give
   * [9, 5, 3].
   */
  @Override
  public List<Long> getLastUpdates() {
    final String _sql = "select last_update from raw_contact_info group by last_update order by last_update desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL last_update is kept as a null element rather than being turned into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
