package net.landevan.libpersonal.features.sms.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.b.b_2;
import d.i.a.a.i.f.p;
import d.i.a.a.i.f.r;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.z.a_2;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.f_2;
import d.i.a.a.j.m.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Maps CachedSmsEntity to the `cached_sms` table; column names here must match the SQL strings
 * below.
 */
public final class CachedSmsEntity_Table extends f_2<CachedSmsEntity> {

  public static final c_2<Long> idColumn =
      new c_2<Long>(CachedSmsEntity.class, "id");

  public static final c_2<String> keyColumn =
      new c_2<String>(CachedSmsEntity.class, "key");

  public static final c_2<String> addressColumn =
      new c_2<String>(CachedSmsEntity.class, "address");

  public static final c_2<String> displayNameColumn =
      new c_2<String>(CachedSmsEntity.class, "displayName");

  public static final c_2<Integer> typeColumn =
      new c_2<Integer>(CachedSmsEntity.class, "type");

  public static final c_2<String> bodyColumn =
      new c_2<String>(CachedSmsEntity.class, "body");

  public static final c_2<Long> dateColumn =
      new c_2<Long>(CachedSmsEntity.class, "date");

  public static final c_2<Long> dateSentColumn =
      new c_2<Long>(CachedSmsEntity.class, "date_sent");

  public static final c_2<Integer> readColumn =
      new c_2<Integer>(CachedSmsEntity.class, "read");

  public static final c_2<String> subjectColumn =
      new c_2<String>(CachedSmsEntity.class, "subject");

  public static final c_2<String> deviceColumn =
      new c_2<String>(CachedSmsEntity.class, "device");

  /**
   * Order matches the column order in the compiled insert and update statements.
   */
  public static final a_2[] allColumns = {
      idColumn, keyColumn, addressColumn, displayNameColumn, typeColumn,
      bodyColumn, dateColumn, dateSentColumn, readColumn, subjectColumn,
      deviceColumn
  };

  public CachedSmsEntity_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final d.i.a.a.i.i.c_2<CachedSmsEntity> g() {
    return new d.i.a.a.i.i.a_2<>();
  }

  @Override
  public final b_2 getInsertOnConflictAction() {
    // Inserts replace on conflict, so saving a row whose id or (key, date) already exists
    // overwrites it.
    return b_2.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Binds all eleven columns including `id`, so a caller-supplied id can replace an existing
    // row.
    return "INSERT OR REPLACE INTO `cached_sms`(`id`,`key`,`address`,`displayName`,`type`,`body`,`date`,`date_sent`,`read`,`subject`,`device`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void d(g_2 statement, CachedSmsEntity model) {
    // Slot 1 is `id`; the remaining ten columns start at slot 2 through the offset binder.
    statement.a(1, model.getId());
    a(statement, model, 1);
  }

  @Override
  public final void b(g_2 statement, CachedSmsEntity model) {
    // Slots 1 to 11 fill the SET list; slot 12 is the `id` in the WHERE clause, so the row is
    // matched by its current id.
    statement.a(1, model.getId());
    statement.b(2, model.getKey());
    statement.b(3, model.getAddress());
    statement.b(4, model.getDisplayName());
    statement.a(5, model.getType());
    statement.b(6, model.getBody());
    statement.a(7, model.getDate());
    statement.a(8, model.getDateSent());
    statement.a(9, model.getRead());
    statement.b(10, model.getSubject());
    statement.b(11, model.getDevice());
    statement.a(12, model.getId());
  }

  @Override
  public final Class<CachedSmsEntity> getModelClass() {
    return CachedSmsEntity.class;
  }

  @Override
  public final p b(CachedSmsEntity model) {
    p clause = p.o();
    // Rows are identified by `id` alone, not by the (key, date) unique pair.
    clause.a(idColumn.a(model.getId()));
    return clause;
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return allColumns;
  }

  @Override
  public final CachedSmsEntity c() {
    CachedSmsEntity model = new CachedSmsEntity();
    return model;
  }

  @Override
  public final void a(CachedSmsEntity model, Number id) {
    // The generated row id is narrowed to a long, matching the Long `id` column.
    model.setId(id.longValue());
  }

  @Override
  public final Number d(CachedSmsEntity model) {
    return model.getId();
  }

  @Override
  public final void a(g_2 statement, CachedSmsEntity model, int start) {
    statement.b(start + 1, model.getKey());
    statement.b(start + 2, model.getAddress());
    statement.b(start + 3, model.getDisplayName());
    statement.a(start + 4, model.getType());
    statement.b(start + 5, model.getBody());
    statement.a(start + 6, model.getDate());
    statement.a(start + 7, model.getDateSent());
    statement.a(start + 8, model.getRead());
    statement.b(start + 9, model.getSubject());
    statement.b(start + 10, model.getDevice());
  }

  @Override
  public final void a(g_2 statement, CachedSmsEntity model) {
    // Only `id` is bound, matching the single placeholder in the delete statement.
    statement.a(1, model.getId());
  }

  @Override
  public final void a(j_2 cursor, CachedSmsEntity model) {
    model.setId(cursor.b("id"));
    model.setKey(cursor.c("key"));
    model.setAddress(cursor.c("address"));
    model.setDisplayName(cursor.c("displayName"));
    model.setType(cursor.a("type"));
    model.setBody(cursor.c("body"));
    model.setDate(cursor.b("date"));
    model.setDateSent(cursor.b("date_sent"));
    model.setRead(cursor.a("read"));
    model.setSubject(cursor.c("subject"));
    model.setDevice(cursor.c("device"));
  }

  @Override
  public final boolean a(CachedSmsEntity model, i_2 wrapper) {
    // An id of zero or less counts as not stored without running a query.
    return model.getId() > 0 && s.b()
        .a(CachedSmsEntity.class).a(new r[]{b(model)}).d(wrapper);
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
    // UNIQUE(`key`,`date`) with REPLACE means a second message with the same key and date deletes
    // the earlier row, which then gets a new id.
    return "CREATE TABLE IF NOT EXISTS `cached_sms`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `address` TEXT, `displayName` TEXT, `type` INTEGER, `body` TEXT, `date` INTEGER, `date_sent` INTEGER, `read` INTEGER, `subject` TEXT, `device` TEXT, UNIQUE(`key`,`date`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so AUTOINCREMENT assigns it.
    return "INSERT OR REPLACE INTO `cached_sms`(`key`,`address`,`displayName`,`type`,`body`,`date`,`date_sent`,`read`,`subject`,`device`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
}
