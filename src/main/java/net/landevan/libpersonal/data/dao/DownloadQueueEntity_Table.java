/*
 * Maps DownloadQueueEntity objects to rows of the download_queue SQLite table for DBFlow. It
 * supplies the table's create, insert, update and delete SQL, binds entity getters to numbered
 * placeholders in column order, and copies cursor columns back through the setters. The static
 * Property fields name each column for typed queries. Rows are keyed by the auto-incrementing _id,
 * which is written back to the model after an insert and used by update, delete and exists. Every
 * placeholder number in the bind methods must stay in step with the column lists of the SQL
 * strings.
 */
package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DownloadQueueEntity_Table extends ModelAdapter<DownloadQueueEntity> {


  public static final Property<Long> ID =
      new Property<>(DownloadQueueEntity.class, "_id");

  public static final Property<Long> BATCH_ID =
      new Property<>(DownloadQueueEntity.class, "batch_id");

  public static final Property<String> FILE =
      new Property<>(DownloadQueueEntity.class, "file");

  public static final Property<String> FILENAME =
      new Property<>(DownloadQueueEntity.class, "filename");

  public static final Property<String> IV =
      new Property<>(DownloadQueueEntity.class, "iv");

  public static final Property<String> A_DATA =
      new Property<>(DownloadQueueEntity.class, "a_data");

  public static final Property<String> HASH =
      new Property<>(DownloadQueueEntity.class, "hash");

  public static final Property<Long> DATE_ADDED =
      new Property<>(DownloadQueueEntity.class, "date_added");

  public static final Property<Long> SIZE =
      new Property<>(DownloadQueueEntity.class, "size");

  public static final Property<Integer> TYPE =
      new Property<>(DownloadQueueEntity.class, "type");

  public static final Property<Long> PROGRESS =
      new Property<>(DownloadQueueEntity.class, "progress");

  public static final Property<Integer> STATUS =
      new Property<>(DownloadQueueEntity.class, "status");

  public static final Property<String> THUMB =
      new Property<>(DownloadQueueEntity.class, "thumb");

  public static final Property<String> THUMB_IV =
      new Property<>(DownloadQueueEntity.class, "thumb_iv");

  public static final Property<String> THUMB_ADATA =
      new Property<>(DownloadQueueEntity.class, "thumb_adata");

  public static final Property<Integer> FLAGS =
      new Property<>(DownloadQueueEntity.class, "flags");

  /**
   * Kept in the same order as the columns in the SQL strings. Adding a column means changing this
   * array, every query string, and every bind and load method together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,BATCH_ID,FILE,FILENAME,IV,A_DATA,HASH,DATE_ADDED,SIZE,TYPE,PROGRESS,STATUS,THUMB,THUMB_IV,THUMB_ADATA,FLAGS};

  public DownloadQueueEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DownloadQueueEntity> getModelClass() {
    return DownloadQueueEntity.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserts and updates both resolve constraint clashes by replacing the conflicting row,
    // matching the OR REPLACE in the statement strings.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so SQLite assigns it. Its 15 placeholders match bindToInsertStatement with
    // start 0: batch_id at 1 through flags at 15. The statement's OR REPLACE overrides the
    // column's ON CONFLICT FAIL, so inserting an existing file deletes the old row and stores a
    // new one with a new _id.
    return "INSERT OR REPLACE INTO `download_queue`(`batch_id`,`file`,`filename`,`iv`,`a_data`,`hash`,`date_added`,`size`,`type`,`progress`,`status`,`thumb`,`thumb_iv`,`thumb_adata`,`flags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Writes all 16 columns, _id included, then picks the row by the 17th placeholder.
    // bindToUpdateStatement binds the same id at 1 and 17, so the key itself does not change.
    return "UPDATE OR REPLACE `download_queue` SET `_id`=?,`batch_id`=?,`file`=?,`filename`=?,`iv`=?,`a_data`=?,`hash`=?,`date_added`=?,`size`=?,`type`=?,`progress`=?,`status`=?,`thumb`=?,`thumb_iv`=?,`thumb_adata`=?,`flags`=? WHERE `_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the _id of a deleted row. The FAIL rule on file
    // applies only to statements without their own conflict clause, and both write strings here
    // carry OR REPLACE.
    return "CREATE TABLE IF NOT EXISTS `download_queue`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `batch_id` INTEGER, `file` TEXT UNIQUE ON CONFLICT FAIL, `filename` TEXT, `iv` TEXT, `a_data` TEXT, `hash` TEXT, `date_added` INTEGER, `size` INTEGER, `type` INTEGER, `progress` INTEGER, `status` INTEGER, `thumb` TEXT, `thumb_iv` TEXT, `thumb_adata` TEXT, `flags` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`download_queue`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert including _id, filled by bindToStatement: 16 placeholders, with the id at 1
    // and every other column shifted by one.
    return "INSERT OR REPLACE INTO `download_queue`(`_id`,`batch_id`,`file`,`filename`,`iv`,`a_data`,`hash`,`date_added`,`size`,`type`,`progress`,`status`,`thumb`,`thumb_iv`,`thumb_adata`,`flags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `download_queue` WHERE `_id`=?";
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, DownloadQueueEntity model) {
    // Binds the id first, then reuses the insert binder with start 1, so batch_id lands at 2 and
    // flags at 16, matching getCompiledStatementQuery.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, DownloadQueueEntity model) {
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getBatchId());
    // String columns go through bindStringOrNull, so a null getter result is stored as NULL rather
    // than as an empty string.
    databaseStatement.bindStringOrNull(3, model.getFile());
    databaseStatement.bindStringOrNull(4, model.getFilename());
    databaseStatement.bindStringOrNull(5, model.getIv());
    databaseStatement.bindStringOrNull(6, model.getAData());
    databaseStatement.bindStringOrNull(7, model.getHash());
    databaseStatement.bindLong(8, model.getDateAdded());
    databaseStatement.bindLong(9, model.getSize());
    databaseStatement.bindLong(10, model.getType());
    databaseStatement.bindLong(11, model.getProgress());
    databaseStatement.bindLong(12, model.getStatus());
    databaseStatement.bindStringOrNull(13, model.getThumb());
    databaseStatement.bindStringOrNull(14, model.getThumbIv());
    databaseStatement.bindStringOrNull(15, model.getThumbAData());
    databaseStatement.bindLong(16, model.getFlags());
    // Placeholder 17 is the WHERE value. It must equal the id at 1 for the row to keep its key.
    databaseStatement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, DownloadQueueEntity model, int start) {
    // Offsets are relative to start. With start 0 they fill the 15 slots of
    // getInsertStatementQuery; with start 1 they fill slots 2 to 16 after the id.
    databaseStatement.bindLong(1+start, model.getBatchId());
    databaseStatement.bindStringOrNull(2+start, model.getFile());
    databaseStatement.bindStringOrNull(3+start, model.getFilename());
    databaseStatement.bindStringOrNull(4+start, model.getIv());
    databaseStatement.bindStringOrNull(5+start, model.getAData());
    databaseStatement.bindStringOrNull(6+start, model.getHash());
    databaseStatement.bindLong(7+start, model.getDateAdded());
    databaseStatement.bindLong(8+start, model.getSize());
    databaseStatement.bindLong(9+start, model.getType());
    databaseStatement.bindLong(10+start, model.getProgress());
    databaseStatement.bindLong(11+start, model.getStatus());
    databaseStatement.bindStringOrNull(12+start, model.getThumb());
    databaseStatement.bindStringOrNull(13+start, model.getThumbIv());
    databaseStatement.bindStringOrNull(14+start, model.getThumbAData());
    databaseStatement.bindLong(15+start, model.getFlags());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, DownloadQueueEntity model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      DownloadQueueEntity model) {
    // Columns are read by name, so their order in the cursor does not matter. No explicit defaults
    // are passed here, unlike the documents adapter, so absent or NULL values take the cursor's
    // own defaults.
    model.setId(cursor.getLongOrDefault("_id"));
    model.setBatchId(cursor.getLongOrDefault("batch_id"));
    model.setFile(cursor.getStringOrDefault("file"));
    model.setFilename(cursor.getStringOrDefault("filename"));
    model.setIv(cursor.getStringOrDefault("iv"));
    model.setAData(cursor.getStringOrDefault("a_data"));
    model.setHash(cursor.getStringOrDefault("hash"));
    model.setDateAdded(cursor.getLongOrDefault("date_added"));
    model.setSize(cursor.getLongOrDefault("size"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setProgress(cursor.getLongOrDefault("progress"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setThumb(cursor.getStringOrDefault("thumb"));
    model.setThumbIv(cursor.getStringOrDefault("thumb_iv"));
    model.setThumbAData(cursor.getStringOrDefault("thumb_adata"));
    model.setFlags(cursor.getIntOrDefault("flags"));
  }

  @Override
  public final boolean exists(DownloadQueueEntity model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or less is reported absent without touching the database. Otherwise a
    // count over rows matching the key decides; for example, id 7 checks for a row with _id = 7.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(DownloadQueueEntity.class)
    .where(new SQLOperator[]{
      getPrimaryConditionClause(model)})
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DownloadQueueEntity model) {
    // Only _id identifies a row, so any entity object carrying the same id addresses the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<DownloadQueueEntity> createSingleModelSaver() {
    // The auto-increment saver lets inserts omit _id and stores the new row id back on the model
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void updateAutoIncrement(DownloadQueueEntity model, Number newRowId) {
    // Narrows the returned Number to long, so later exists checks, updates and deletes on this
    // object address the inserted row.
    model.setId(newRowId.longValue());
  }

  @Override
  public final DownloadQueueEntity newInstance() {
    return new DownloadQueueEntity();
  }

  @Override
  public final Number getAutoIncrementingId(DownloadQueueEntity model) {
    // Counterpart of updateAutoIncrement: reads the same id that method writes.
    return model.getId();
  }
}
