/*
 * DBFlow adapter for the `document` table, which records documents with file, md5, path,
 * encryption-related text columns, sizes, dates and a status. Rows are keyed by an
 * auto-incremented id and also constrained UNIQUE(file, md5) with ON CONFLICT REPLACE, and every
 * insert is INSERT OR REPLACE. A second save of the same file and md5 therefore replaces the older
 * row instead of failing. The bind methods write file, md5 and path as empty strings when they are
 * null, and loadFromCursor reads them back with empty-string defaults, so these three fields never
 * round-trip as null. Each bind method must keep the column order of its matching query string.
 */
package net.landevan.libpersonal.cache.model;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

@SuppressWarnings("unchecked") public final class RemoteDocumentEntity_Table extends ModelAdapter<RemoteDocumentEntity> {

  public static final Property<Long> id = new Property<Long>(RemoteDocumentEntity.class, "id");

  public static final Property<Long> fileSize = new Property<Long>(RemoteDocumentEntity.class, "file_size");

  public static final Property<Integer> flags = new Property<Integer>(RemoteDocumentEntity.class, "flags");

  public static final Property<Long> lastModified = new Property<Long>(RemoteDocumentEntity.class, "last_modified");

  public static final Property<String> file = new Property<String>(RemoteDocumentEntity.class, "file");

  public static final Property<String> device = new Property<String>(RemoteDocumentEntity.class, "device");

  public static final Property<String> iv = new Property<String>(RemoteDocumentEntity.class, "iv");

  public static final Property<String> filename = new Property<String>(RemoteDocumentEntity.class, "filename");

  public static final Property<String> adata = new Property<String>(RemoteDocumentEntity.class, "adata");

  public static final Property<String> md5 = new Property<String>(RemoteDocumentEntity.class, "md5");

  public static final Property<Long> date = new Property<Long>(RemoteDocumentEntity.class, "date");

  public static final Property<String> contentType = new Property<String>(RemoteDocumentEntity.class, "ctype");

  public static final Property<Long> dateUploaded = new Property<Long>(RemoteDocumentEntity.class, "date_uploaded");

  public static final Property<Long> mediaId = new Property<Long>(RemoteDocumentEntity.class, "media_id");

  public static final Property<String> path = new Property<String>(RemoteDocumentEntity.class, "path");

  public static final Property<Integer> status = new Property<Integer>(RemoteDocumentEntity.class, "status");

  public static final IProperty[] allColumnProperties = new IProperty[] {id,fileSize,flags,lastModified,file,device,iv,filename,adata,md5,date,contentType,dateUploaded,mediaId,path,status};

  /**
   * Both indexes are declared non-unique, and neither appears in getCreationQuery. They only
   * describe indexes on md5 and filename that other code can create or query.
   */
  public static final IndexProperty<RemoteDocumentEntity> md5Index = new IndexProperty<RemoteDocumentEntity>("document_md5", false, RemoteDocumentEntity.class, md5);

  public static final IndexProperty<RemoteDocumentEntity> filenameIndex = new IndexProperty<RemoteDocumentEntity>("document_filename", false, RemoteDocumentEntity.class, filename);

  public RemoteDocumentEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RemoteDocumentEntity> getModelClass() {
    return RemoteDocumentEntity.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final String getTableName() {
    return "`document`";
  }

  @Override
  public final ModelSaver<RemoteDocumentEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<RemoteDocumentEntity>();
  }

  @Override
  public final RemoteDocumentEntity newInstance() {
    return new RemoteDocumentEntity();
  }

  @Override
  public final String getCreationQuery() {
    // Under REPLACE, a conflicting row is deleted before the new one is written. Because the
    // insert statement omits id, a replaced document gets a new id: a row with id 5 re-saved with
    // the same file and md5 comes back as a new, higher id.
    return "CREATE TABLE IF NOT EXISTS `document`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `ctype` TEXT, `date_uploaded` INTEGER, `media_id` INTEGER, `path` TEXT, `status` INTEGER, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `document`(`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RemoteDocumentEntity model, int start) {
    // With start 0, positions 1 to 15 follow getInsertStatementQuery from file_size to status.
    statement.bindLong(start +  1, model.getSize());
    statement.bindLong(start +  2, model.getFlags());
    statement.bindLong(start +  3, model.getLastModified());
    // SQLite treats NULLs as distinct under UNIQUE. Binding "" here and for md5 makes two rows
    // with the same file and no md5 collide and replace each other, which would not happen if NULL
    // were stored.
    if (model.getFile() != null) {
      statement.bindString(start +  4, model.getFile());
    } else {
      statement.bindString(start +  4, "");
    }
    // These columns are outside the unique key and may hold real NULLs.
    statement.bindStringOrNull(start +  5, model.getDevice());
    statement.bindStringOrNull(start +  6, model.getIv());
    statement.bindStringOrNull(start +  7, model.getFilename());
    statement.bindStringOrNull(start +  8, model.getAdata());
    if (model.getMd5() != null) {
      statement.bindString(start +  9, model.getMd5());
    } else {
      statement.bindString(start +  9, "");
    }
    statement.bindLong(start +  10, model.getDate());
    statement.bindStringOrNull(start +  11, model.getContentType());
    statement.bindLong(start +  12, model.getDateUploaded());
    statement.bindLong(start +  13, model.getMediaId());
    if (model.getPath() != null) {
      statement.bindString(start +  14, model.getPath());
    } else {
      statement.bindString(start +  14, "");
    }
    statement.bindLong(start +  15, model.getStatus());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RemoteDocumentEntity model) {
    statement.bindLong(1, model.getId());
    // The id takes position 1, and offset 1 moves the other fifteen columns to positions 2 to 16,
    // matching getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RemoteDocumentEntity model) {
    // Position 1 feeds SET `id`=? and position 17 feeds the WHERE clause. Both come from the same
    // getter, so the update never moves a row to another id.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getSize());
    statement.bindLong(3, model.getFlags());
    statement.bindLong(4, model.getLastModified());
    // The same null-to-empty rule as on insert, so an update cannot write a NULL into a unique-key
    // column.
    if (model.getFile() != null) {
      statement.bindString(5, model.getFile());
    } else {
      statement.bindString(5, "");
    }
    statement.bindStringOrNull(6, model.getDevice());
    statement.bindStringOrNull(7, model.getIv());
    statement.bindStringOrNull(8, model.getFilename());
    statement.bindStringOrNull(9, model.getAdata());
    if (model.getMd5() != null) {
      statement.bindString(10, model.getMd5());
    } else {
      statement.bindString(10, "");
    }
    statement.bindLong(11, model.getDate());
    statement.bindStringOrNull(12, model.getContentType());
    statement.bindLong(13, model.getDateUploaded());
    statement.bindLong(14, model.getMediaId());
    if (model.getPath() != null) {
      statement.bindString(15, model.getPath());
    } else {
      statement.bindString(15, "");
    }
    statement.bindLong(16, model.getStatus());
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RemoteDocumentEntity model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RemoteDocumentEntity model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setSize(cursor.getLongOrDefault("file_size"));
    model.setFlags(cursor.getIntOrDefault("flags"));
    model.setLastModified(cursor.getLongOrDefault("last_modified"));
    // Defaulting to "" mirrors the binders, so a loaded model never holds null in file, md5 or
    // path. The nullable text columns default to null.
    model.setFile(cursor.getStringOrDefault("file", ""));
    model.setDevice(cursor.getStringOrDefault("device"));
    model.setIv(cursor.getStringOrDefault("iv"));
    model.setFilename(cursor.getStringOrDefault("filename"));
    model.setAdata(cursor.getStringOrDefault("adata"));
    model.setMd5(cursor.getStringOrDefault("md5", ""));
    model.setDate(cursor.getLongOrDefault("date"));
    model.setContentType(cursor.getStringOrDefault("ctype"));
    model.setDateUploaded(cursor.getLongOrDefault("date_uploaded"));
    model.setMediaId(cursor.getLongOrDefault("media_id"));
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setStatus(cursor.getIntOrDefault("status"));
  }

  @Override
  public final boolean exists(RemoteDocumentEntity model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never saved, so the count query is skipped.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(RemoteDocumentEntity.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RemoteDocumentEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // This matches the OR REPLACE in both insert strings, so inserts that go through the library's
    // conflict handling also replace rows instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `document`(`id`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(RemoteDocumentEntity model, Number newRowId) {
    // The row id reported after insert is stored back in the model, so later update and delete
    // calls target that row.
    model.setId(newRowId.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(RemoteDocumentEntity model) {
    return model.getId();
  }

  @Override
  public final String getUpdateStatementQuery() {
    // This lists every column including id, in the same order that bindToUpdateStatement binds
    // positions 1 to 17.
    return "UPDATE `document` SET `id`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`ctype`=?,`date_uploaded`=?,`media_id`=?,`path`=?,`status`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `document` WHERE `id`=?";
  }
}
