/*
 * Maps LocalDocumentEntity objects to rows of the documents SQLite table for DBFlow. It supplies
 * the table SQL, binds model getters to numbered placeholders, and reads rows back by column name.
 * Unlike the download queue adapter, its binders never store NULL for path, filename or md5; they
 * write an empty string instead. Loading falls back to empty strings, 0 or false. The
 * auto-incremented id is written back after insert and is the sole key for update, delete and
 * exists.
 */
package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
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

public final class LocalDocumentEntity_Table extends ModelAdapter<LocalDocumentEntity> {

  public static final Property<Long> ID =
      new Property<>(LocalDocumentEntity.class, "id");

  public static final Property<String> PATH =
      new Property<>(LocalDocumentEntity.class, "path");

  public static final Property<String> FILENAME =
      new Property<>(LocalDocumentEntity.class, "filename");

  public static final Property<Long> SIZE =
      new Property<>(LocalDocumentEntity.class, "size");

  public static final Property<String> MD5 =
      new Property<>(LocalDocumentEntity.class, "md5");

  public static final Property<Long> MEDIA_ID =
      new Property<>(LocalDocumentEntity.class, "media_id");

  public static final Property<Integer> STATUS =
      new Property<>(LocalDocumentEntity.class, "status");

  public static final Property<Boolean> UPLOADED =
      new Property<>(LocalDocumentEntity.class, "uploaded");

  public static final Property<Long> DATE_ADDED =
      new Property<>(LocalDocumentEntity.class, "date_added");

  public static final Property<Long> DATE_TAKEN =
      new Property<>(LocalDocumentEntity.class, "date_taken");

  /**
   * Same order as the column lists in the SQL strings and the bind methods. A new column must be
   * added to all of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,PATH,FILENAME,SIZE,MD5,MEDIA_ID,STATUS,UPLOADED,DATE_ADDED,DATE_TAKEN};

  // Index definitions of the documents table
  static {
    // Each of the three indexes is non-unique, as the false argument shows, and covers a single
    // column.
    new IndexProperty<>("document_dao_md5", false, LocalDocumentEntity.class, MD5);
    new IndexProperty<>("document_dao_filename", false, LocalDocumentEntity.class, FILENAME);
    new IndexProperty<>("document_dao_path", false, LocalDocumentEntity.class, PATH);
  }

  public LocalDocumentEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LocalDocumentEntity> getModelClass() {
    return LocalDocumentEntity.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // path is unique with REPLACE. The plain INSERT and UPDATE strings carry no OR clause, so this
    // rule applies: saving a document whose path already exists deletes the old row, and the new
    // one keeps its own id.
    return "CREATE TABLE IF NOT EXISTS `documents`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `size` INTEGER, `md5` TEXT, `media_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`documents`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert with id as the first of 10 placeholders, filled by bindToStatement.
    return "INSERT INTO `documents`(`id`,`path`,`filename`,`size`,`md5`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns it. The 9 placeholders match bindToInsertStatement with start 0.
    return "INSERT INTO `documents`(`path`,`filename`,`size`,`md5`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 11 placeholders: the id at 1 and again at 11 in the WHERE, so every other column is
    // overwritten while the key stays the same.
    return "UPDATE `documents` SET `id`=?,`path`=?,`filename`=?,`size`=?,`md5`=?,`media_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `documents` WHERE `id`=?";
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, LocalDocumentEntity model) {
    databaseStatement.bindLong(1, model.getId());
    // Start 1 shifts the insert binder past the id, so path goes to 2 and date_taken to 10.
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, LocalDocumentEntity model) {
    databaseStatement.bindLong(1, model.getId());
    // A null path is stored as "". Every null-path document therefore shares that value, and under
    // the unique REPLACE rule on path a later one replaces the earlier row.
    if (model.getPath() != null) {
    databaseStatement.bindString(2, model.getPath());
    } else {
    databaseStatement.bindString(2, "");
    }
    if (model.getFilename() != null) {
    databaseStatement.bindString(3, model.getFilename());
    } else {
    databaseStatement.bindString(3, "");
    }
    databaseStatement.bindLong(4, model.getSize());
    if (model.getMd5() != null) {
    databaseStatement.bindString(5, model.getMd5());
    } else {
    databaseStatement.bindString(5, "");
    }
    databaseStatement.bindLong(6, model.getMediaId());
    databaseStatement.bindLong(7, model.getStatus());
    // Booleans are stored as 1 or 0 in the INTEGER column.
    databaseStatement.bindLong(8, model.getUploaded() ? 1L : 0L);
    databaseStatement.bindLong(9, model.getDateAdded());
    databaseStatement.bindLong(10, model.getDateTaken());
    // The WHERE value. Binding the same id as placeholder 1 keeps the row's key unchanged.
    databaseStatement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, LocalDocumentEntity model, int start) {
    // Null strings become "" here as in the update binder, so inserts and updates store identical
    // values for the same model.
    if (model.getPath() != null) {
    databaseStatement.bindString(1+start, model.getPath());
    } else {
    databaseStatement.bindString(1+start, "");
    }
    if (model.getFilename() != null) {
    databaseStatement.bindString(2+start, model.getFilename());
    } else {
    databaseStatement.bindString(2+start, "");
    }
    databaseStatement.bindLong(3+start, model.getSize());
    if (model.getMd5() != null) {
    databaseStatement.bindString(4+start, model.getMd5());
    } else {
    databaseStatement.bindString(4+start, "");
    }
    databaseStatement.bindLong(5+start, model.getMediaId());
    databaseStatement.bindLong(6+start, model.getStatus());
    databaseStatement.bindLong(7+start, model.getUploaded() ? 1L : 0L);
    databaseStatement.bindLong(8+start, model.getDateAdded());
    databaseStatement.bindLong(9+start, model.getDateTaken());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, LocalDocumentEntity model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LocalDocumentEntity model) {
    model.setId(cursor.getLongOrDefault("id"));
    // Explicit defaults mirror the binders: strings fall back to "" and numbers to 0 when a value
    // is absent. id gets no explicit default.
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setFilename(cursor.getStringOrDefault("filename", ""));
    model.setSize(cursor.getLongOrDefault("size", 0L));
    model.setMd5(cursor.getStringOrDefault("md5", ""));
    model.setMediaId(cursor.getLongOrDefault("media_id", 0L));
    model.setStatus(cursor.getIntOrDefault("status", 0));
    // A manual read is needed for the boolean. -1 means the cursor has no uploaded column, and
    // both that case and a NULL value give false.
    int index_uploaded = cursor.getColumnIndex("uploaded");
    if(index_uploaded != -1 && !cursor.isNull(index_uploaded)) {
      model.setUploaded(cursor.getBoolean(index_uploaded));
    } else {
      model.setUploaded(false);
    }
    model.setDateAdded(cursor.getLongOrDefault("date_added", 0L));
    model.setDateTaken(cursor.getLongOrDefault("date_taken", 0L));
  }

  @Override
  public final boolean exists(LocalDocumentEntity model, DatabaseWrapper wrapper) {
    // Ids of 0 or less short-circuit to false. Otherwise a row count for this id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(LocalDocumentEntity.class)
    .where(new SQLOperator[]{
        getPrimaryConditionClause(model)})
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LocalDocumentEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id forms the key. path is unique too, but plays no part in update, delete or
    // exists.
    clause.and(ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<LocalDocumentEntity> createSingleModelSaver() {
    // Lets inserts omit id and stores SQLite's new row id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void updateAutoIncrement(LocalDocumentEntity model, Number newRowId) {
    // After this, exists, update and delete on the same object address the inserted row.
    model.setId(newRowId.longValue());
  }

  @Override
  public final LocalDocumentEntity newInstance() {
    return new LocalDocumentEntity();
  }

  @Override
  public final Number getAutoIncrementingId(LocalDocumentEntity model) {
    // Reads the same id that updateAutoIncrement writes.
    return model.getId();
  }
}
