/*
 * Maps CachedSmsEntity objects to rows of the cached_sms SQLite table for DBFlow. It supplies the
 * table's SQL text, the column properties used to build queries, and the code that binds model
 * fields to statement parameters and reads them back from cursors. The id column is an
 * auto-increment primary key: the insert query leaves it out, updateAutoIncrement writes the
 * assigned id back into the model, and update, delete and exists all match on it. Each bind method
 * must list fields in the same order as the placeholders of its matching query string, because
 * parameters are bound by position.
 */
package net.landevan.libpersonal.features.sms.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CachedSmsEntity_Table extends ModelAdapter<CachedSmsEntity> {

  /**
   * idColumn and its siblings name columns for typed conditions; getPrimaryConditionClause uses
   * idColumn.eq to pick out one row.
   */
  public static final Property<Long> idColumn =
      new Property<Long>(CachedSmsEntity.class, "id");

  public static final Property<String> keyColumn =
      new Property<String>(CachedSmsEntity.class, "key");

  public static final Property<String> addressColumn =
      new Property<String>(CachedSmsEntity.class, "address");

  public static final Property<String> displayNameColumn =
      new Property<String>(CachedSmsEntity.class, "displayName");

  public static final Property<Integer> typeColumn =
      new Property<Integer>(CachedSmsEntity.class, "type");

  public static final Property<String> bodyColumn =
      new Property<String>(CachedSmsEntity.class, "body");

  public static final Property<Long> dateColumn =
      new Property<Long>(CachedSmsEntity.class, "date");

  public static final Property<Long> dateSentColumn =
      new Property<Long>(CachedSmsEntity.class, "date_sent");

  public static final Property<Integer> readColumn =
      new Property<Integer>(CachedSmsEntity.class, "read");

  public static final Property<String> subjectColumn =
      new Property<String>(CachedSmsEntity.class, "subject");

  public static final Property<String> deviceColumn =
      new Property<String>(CachedSmsEntity.class, "device");

  /**
   * Order follows the column order of the CREATE and compiled-insert statements;
   * getAllColumnProperties returns this same array, not a copy.
   */
  public static final IProperty[] allColumns = {
      idColumn, keyColumn, addressColumn, displayNameColumn, typeColumn,
      bodyColumn, dateColumn, dateSentColumn, readColumn, subjectColumn,
      deviceColumn
  };

  public CachedSmsEntity_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final ModelSaver<CachedSmsEntity> createSingleModelSaver() {
    // Chosen because id is an AUTOINCREMENT column, so inserts can leave id for SQLite to assign
    // and updateAutoIncrement stores it back.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE matches the INSERT OR REPLACE in both insert queries, so a row clashing on id, or on
    // key and date, overwrites the stored one instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `cached_sms`(`id`,`key`,`address`,`displayName`,`type`,`body`,`date`,`date_sent`,`read`,`subject`,`device`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CachedSmsEntity model) {
    // Fills the 11 placeholders of getCompiledStatementQuery: id goes in slot 1, and
    // bindToInsertStatement with start 1 shifts the other ten fields into slots 2 to 11.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CachedSmsEntity model) {
    // Slots 1 to 11 set every column, including id itself; slot 12 binds the WHERE id, so the row
    // is found by the model's current id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getKey());
    statement.bindStringOrNull(3, model.getAddress());
    statement.bindStringOrNull(4, model.getDisplayName());
    statement.bindLong(5, model.getType());
    statement.bindStringOrNull(6, model.getBody());
    statement.bindLong(7, model.getDate());
    statement.bindLong(8, model.getDateSent());
    statement.bindLong(9, model.getRead());
    statement.bindStringOrNull(10, model.getSubject());
    statement.bindStringOrNull(11, model.getDevice());
    statement.bindLong(12, model.getId());
  }

  @Override
  public final Class<CachedSmsEntity> getModelClass() {
    return CachedSmsEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CachedSmsEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A single equality on id; because id is the primary key, this clause selects at most one row.
    clause.and(idColumn.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumns;
  }

  @Override
  public final CachedSmsEntity newInstance() {
    CachedSmsEntity model = new CachedSmsEntity();
    return model;
  }

  @Override
  public final void updateAutoIncrement(CachedSmsEntity model, Number id) {
    // Receives the row id SQLite assigned on insert, so the saved model can later be updated,
    // deleted or checked by id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CachedSmsEntity model) {
    return model.getId();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CachedSmsEntity model, int start) {
    // Offsets are relative to start: with start 0 the ten fields fill slots 1 to 10 of
    // getInsertStatementQuery, and with start 1 they fill slots 2 to 11 of the compiled query.
    // Reordering fields here means changing both query strings too.
    statement.bindStringOrNull(start + 1, model.getKey());
    statement.bindStringOrNull(start + 2, model.getAddress());
    statement.bindStringOrNull(start + 3, model.getDisplayName());
    statement.bindLong(start + 4, model.getType());
    statement.bindStringOrNull(start + 5, model.getBody());
    statement.bindLong(start + 6, model.getDate());
    statement.bindLong(start + 7, model.getDateSent());
    statement.bindLong(start + 8, model.getRead());
    statement.bindStringOrNull(start + 9, model.getSubject());
    statement.bindStringOrNull(start + 10, model.getDevice());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CachedSmsEntity model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CachedSmsEntity model) {
    // Columns are looked up by name, so a row lacking a column still loads, with that field set to
    // the cursor's default, 0 for numbers and null for text.
    model.setId(cursor.getLongOrDefault("id"));
    model.setKey(cursor.getStringOrDefault("key"));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setDisplayName(cursor.getStringOrDefault("displayName"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setBody(cursor.getStringOrDefault("body"));
    model.setDate(cursor.getLongOrDefault("date"));
    model.setDateSent(cursor.getLongOrDefault("date_sent"));
    model.setRead(cursor.getIntOrDefault("read"));
    model.setSubject(cursor.getStringOrDefault("subject"));
    model.setDevice(cursor.getStringOrDefault("device"));
  }

  @Override
  public final boolean exists(CachedSmsEntity model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so the count query is skipped and false
    // is returned. Otherwise a COUNT query on the id checks whether the row is stored.
    return model.getId() > 0 && SQLite.selectCountOf().from(CachedSmsEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final String getTableName() {
    return "`cached_sms`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `cached_sms` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `cached_sms` SET `id`=?,`key`=?,`address`=?,`displayName`=?,`type`=?,`body`=?,`date`=?,`date_sent`=?,`read`=?,`subject`=?,`device`=? WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE(key, date) with ON CONFLICT REPLACE means saving a message whose key and date match a
    // stored row deletes that row and writes the new one under a freshly assigned id. Caching the
    // same message twice therefore does not create a duplicate.
    return "CREATE TABLE IF NOT EXISTS `cached_sms`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `address` TEXT, `displayName` TEXT, `type` INTEGER, `body` TEXT, `date` INTEGER, `date_sent` INTEGER, `read` INTEGER, `subject` TEXT, `device` TEXT, UNIQUE(`key`,`date`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns the next autoincrement value; its 10 placeholders are bound by
    // bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `cached_sms`(`key`,`address`,`displayName`,`type`,`body`,`date`,`date_sent`,`read`,`subject`,`device`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
}
