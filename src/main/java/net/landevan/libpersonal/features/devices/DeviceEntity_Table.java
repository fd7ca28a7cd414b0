/*
 * Maps DeviceEntity to the devices table for DBFlow. The Property fields name its columns for
 * queries, getCreationQuery defines the table, and the bind methods fill the insert, update and
 * delete statements whose SQL the query getters return. The row id auto-increments, so the plain
 * insert leaves id out and the saver writes the new key back through updateAutoIncrement. exists
 * treats an id of 0 or less as unsaved. Each bind method must fill placeholders in the same order
 * as the column list of its SQL string.
 */
package net.landevan.libpersonal.features.devices;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DeviceEntity_Table extends ModelAdapter<DeviceEntity> {
  public static final Property<Long> id =
      new Property<>(DeviceEntity.class, "id");

  public static final Property<String> uuid =
      new Property<>(DeviceEntity.class, "uuid");

  public static final Property<String> nickname =
      new Property<>(DeviceEntity.class, "nickname");

  public static final Property<String> device =
      new Property<>(DeviceEntity.class, "device");

  public static final Property<Integer> type =
      new Property<>(DeviceEntity.class, "type");

  public static final Property<Long> dateAdded =
      new Property<>(DeviceEntity.class, "date_added");

  /**
   * Columns are listed in table order, and getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
      id,uuid,nickname,device,type,dateAdded };

  public DeviceEntity_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final ModelSaver<DeviceEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert replaces any existing row it clashes with on a key. In SQLite the statement-level
    // OR REPLACE also overrides the FAIL clause declared on uuid, so inserting an existing uuid
    // deletes the old row and stores the new one instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Class<DeviceEntity> getModelClass() {
    return DeviceEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      DeviceEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The condition matches on id alone, the same key the delete and update SQL use in their WHERE
    // clauses.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void updateAutoIncrement(
      DeviceEntity model, Number id) {
    // Receives the row id SQLite assigned on insert; the Number is narrowed to long for the model.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      DeviceEntity model) {
    // Fills the six-placeholder compiled statement: id goes at index 1, then bindToInsertStatement
    // with start 1 shifts uuid to index 2 and so on through date_added at 6.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DeviceEntity model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DeviceEntity model) {
    // There are seven placeholders. Indexes 1 to 6 set every column including id, and index 7 is
    // the WHERE id, so an update rewrites id with its current value.
    statement.bindLong(1, model.getId());
    // A null uuid, nickname or device is stored as an empty string, matching the "" fallback
    // loadFromCursor uses when reading.
    if (model.getUuid() != null) {
      statement.bindString(2, model.getUuid());
    } else {
      statement.bindString(2, "");
    }
    if (model.getFriendlyName() != null) {
      statement.bindString(3, model.getFriendlyName());
    } else {
      statement.bindString(3, "");
    }
    if (model.getDevice() != null) {
      statement.bindString(4, model.getDevice());
    } else {
      statement.bindString(4, "");
    }
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getDateAdded());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `devices`(`id`,`uuid`,`nickname`,`device`,`type`,`date_added`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DeviceEntity model, int start) {
    // Indexes are offset by start. With start 0, which suits the five-placeholder insert SQL, uuid
    // binds to 1 and date_added to 5; with start 1 they move to 2 and 6.
    if (model.getUuid() != null) {
      statement.bindString(1 + start, model.getUuid());
    } else {
      statement.bindString(1 + start, "");
    }
    if (model.getFriendlyName() != null) {
      statement.bindString(2 + start, model.getFriendlyName());
    } else {
      statement.bindString(2 + start, "");
    }
    if (model.getDevice() != null) {
      statement.bindString(3 + start, model.getDevice());
    } else {
      statement.bindString(3 + start, "");
    }
    statement.bindLong(4 + start, model.getType());
    statement.bindLong(5 + start, model.getDateAdded());
  }

  @Override
  public final Number getAutoIncrementingId(DeviceEntity model) {
    return model.getId();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `devices` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `devices` SET `id`=?,`uuid`=?,`nickname`=?,`device`=?,`type`=?,`date_added`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `devices`(`uuid`,`nickname`,`device`,`type`,`date_added`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`devices`";
  }

  @Override
  public final DeviceEntity newInstance() {
    return new DeviceEntity();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `devices`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT UNIQUE ON CONFLICT FAIL, `nickname` TEXT, `device` TEXT, `type` INTEGER, `date_added` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      DeviceEntity model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setUuid(cursor.getStringOrDefault("uuid", ""));
    // The nickname column feeds setFriendlyName, mirroring getFriendlyName on the write side.
    model.setFriendlyName(cursor.getStringOrDefault("nickname", ""));
    model.setDevice(cursor.getStringOrDefault("device", ""));
    model.setType(cursor.getIntOrDefault("type"));
    model.setDateAdded(cursor.getLongOrDefault("date_added"));
  }

  @Override
  public final boolean exists(DeviceEntity model,
      DatabaseWrapper wrapper) {
    // The id check runs first and short-circuits, so a model with an id of 0 or below skips the
    // COUNT query entirely.
    return model.getId() > 0 && SQLite.selectCountOf().from(
    DeviceEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }
}
