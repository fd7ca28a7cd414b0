package net.landevan.libpersonal.features.devices;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.b.b_2;
import d.i.a.a.i.f.p;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.z.a_2;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.f_2;
import d.i.a.a.j.m.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Table adapter for the `devices` table, mapping DeviceEntity to SQL statements and back.
 */
public final class DeviceEntity_Table extends f_2<DeviceEntity> {
  public static final c_2<Long> id =
      new c_2<>(DeviceEntity.class, "id");

  public static final c_2<String> uuid =
      new c_2<>(DeviceEntity.class, "uuid");

  public static final c_2<String> nickname =
      new c_2<>(DeviceEntity.class, "nickname");

  public static final c_2<String> device =
      new c_2<>(DeviceEntity.class, "device");

  public static final c_2<Integer> type =
      new c_2<>(DeviceEntity.class, "type");

  public static final c_2<Long> dateAdded =
      new c_2<>(DeviceEntity.class, "date_added");

  /**
   * Order matches the column order in the creation and update queries.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = {
      id,uuid,nickname,device,type,dateAdded };

  public DeviceEntity_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final d.i.a.a.i.i.c_2<DeviceEntity> g() {
    return new d.i.a.a.i.i.a_2<>();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final b_2 getInsertOnConflictAction() {
    // Inserts replace an existing row on conflict, matching the INSERT OR REPLACE queries.
    return b_2.REPLACE;
  }

  @Override
  public final Class<DeviceEntity> getModelClass() {
    return DeviceEntity.class;
  }

  @Override
  public final p b(
      DeviceEntity model) {
    // Rows are identified by id alone.
    p clause = p.o();
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final void a(
      DeviceEntity model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * Binds all six columns with id at index 1 and the rest from index 2, for the compiled statement
   * that includes `id`.
   */
  @Override
  public final void d(g_2 statement,
      DeviceEntity model) {
    statement.a(1, model.getId());
    a(statement, model, 1);
  }

  @Override
  public final void a(g_2 statement,
      DeviceEntity model) {
    statement.a(1, model.getId());
  }

  /**
   * Binding for the update query: six SET values, then id again at index 7 for the WHERE clause.
   */
  @Override
  public final void b(g_2 statement,
      DeviceEntity model) {
    statement.a(1, model.getId());
    if (model.getUuid() != null) {
      statement.a(2, model.getUuid());
    } else {
      // Null text is stored as an empty string, so uuid never binds as SQL NULL; two devices with
      // a null uuid both map to "" and clash on the UNIQUE uuid column.
      statement.a(2, "");
    }
    if (model.getFriendlyName() != null) {
      statement.a(3, model.getFriendlyName());
    } else {
      statement.a(3, "");
    }
    if (model.getDevice() != null) {
      statement.a(4, model.getDevice());
    } else {
      statement.a(4, "");
    }
    statement.a(5, model.getType());
    statement.a(6, model.getDateAdded());
    statement.a(7, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `devices`(`id`,`uuid`,`nickname`,`device`,`type`,`date_added`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Binds uuid, nickname, device, type and date_added at start+1 to start+5; with start 0 this
   * fills the five placeholders of the insert query, with start 1 it fills indices 2 to 6.
   */
  @Override
  public final void a(g_2 statement,
      DeviceEntity model, int start) {
    if (model.getUuid() != null) {
      statement.a(1 + start, model.getUuid());
    } else {
      statement.a(1 + start, "");
    }
    if (model.getFriendlyName() != null) {
      statement.a(2 + start, model.getFriendlyName());
    } else {
      statement.a(2 + start, "");
    }
    if (model.getDevice() != null) {
      statement.a(3 + start, model.getDevice());
    } else {
      statement.a(3 + start, "");
    }
    statement.a(4 + start, model.getType());
    statement.a(5 + start, model.getDateAdded());
  }

  @Override
  public final Number d(DeviceEntity model) {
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
    // id is omitted so the autoincrement column assigns it.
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
  public final DeviceEntity c() {
    return new DeviceEntity();
  }

  @Override
  public final String getCreationQuery() {
    // A duplicate uuid fails rather than replaces, because the column's own ON CONFLICT FAIL
    // applies to that constraint.
    return "CREATE TABLE IF NOT EXISTS `devices`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT UNIQUE ON CONFLICT FAIL, `nickname` TEXT, `device` TEXT, `type` INTEGER, `date_added` INTEGER)";
  }

  @Override
  public final void a(j_2 cursor,
      DeviceEntity model) {
    model.setId(cursor.b("id"));
    model.setUuid(cursor.a("uuid", ""));
    // The model's friendly name is stored in the `nickname` column.
    model.setFriendlyName(cursor.a("nickname", ""));
    model.setDevice(cursor.a("device", ""));
    model.setType(cursor.a("type"));
    model.setDateAdded(cursor.b("date_added"));
  }

  @Override
  public final boolean a(DeviceEntity model,
      i_2 wrapper) {
    // An id of 0 or less counts as not yet saved, so no query is run for it.
    return model.getId() > 0 && s.b().a(
    DeviceEntity.class).a(b(model)).d(wrapper);
  }
}
