/*
 * DBFlow adapter for the `selection` table, which holds entry_id and type plus an auto-incremented
 * id primary key. It supplies the SQL text for create, insert, update and delete, and binds model
 * getters to the statement placeholders in the order those strings list the columns. It also
 * copies cursor columns back into a BackupSelection. Each bind method must follow the column order
 * of its matching query string. The id is assigned by SQLite on insert and written back through
 * updateAutoIncrement.
 */
package net.landevan.libpersonal.cache.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class BackupSelection_Table extends ModelAdapter<BackupSelection> {

  public static final Property<Long> entryId = new Property<Long>(BackupSelection.class, "entry_id");

  public static final Property<Integer> type = new Property<Integer>(BackupSelection.class, "type");

  public static final Property<Long> id = new Property<Long>(BackupSelection.class, "id");

  public static final IProperty[] allColumnProperties = new IProperty[] {entryId,type,id};

  public BackupSelection_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BackupSelection> getModelClass() {
    return BackupSelection.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final String getTableName() {
    return "`selection`";
  }

  @Override
  public final ModelSaver<BackupSelection> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingColumnName and updateAutoIncrement,
    // so a freshly inserted model receives its new id.
    return new AutoIncrementModelSaver<BackupSelection>();
  }

  @Override
  public final BackupSelection newInstance() {
    return new BackupSelection();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `selection`(`entry_id` INTEGER, `type` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is left out so SQLite assigns it, and the statement only has two placeholders.
    return "INSERT INTO `selection`(`entry_id`,`type`) VALUES (?,?)";
  }

  /**
   * The start offset lets one binder serve both statements. With start 0 it fills positions 1 and
   * 2 of the insert; with start 1 it fills 2 and 3 of the compiled statement after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BackupSelection model, int start) {
    statement.bindLong(start +  1, model.getEntryId());
    statement.bindLong(start +  2, model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BackupSelection model) {
    statement.bindLong(1, model.getId());
    // Passing 1 shifts entry_id and type to positions 2 and 3, matching the column order of
    // getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BackupSelection model) {
    // The id is bound twice: position 3 feeds SET `id`=? and position 4 feeds WHERE `id`=?. The
    // row therefore keeps its own id.
    statement.bindLong(1, model.getEntryId());
    statement.bindLong(2, model.getType());
    statement.bindLong(3, model.getId());
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BackupSelection model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BackupSelection model) {
    // A NULL column becomes the library's default value instead of null, because the setters take
    // primitives.
    model.setEntryId(cursor.getLongOrDefault("entry_id"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public final boolean exists(BackupSelection model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never saved, so the count query is skipped.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(BackupSelection.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BackupSelection model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `selection`(`id`,`entry_id`,`type`) VALUES (?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(BackupSelection model, Number newRowId) {
    // Takes the row id reported after the insert and stores it in the model, so later update and
    // delete calls target that row.
    model.setId(newRowId.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(BackupSelection model) {
    return model.getId();
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `selection` SET `entry_id`=?,`type`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `selection` WHERE `id`=?";
  }
}
