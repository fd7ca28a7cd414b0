package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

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
 * Maps SmsEntity to the `sms_restore` table; bind indexes must follow the column order of the SQL
 * strings below.
 */
public final class SmsEntity_Table extends f_2<SmsEntity> {
   public static final c_2<Long> id;
   public static final c_2<String> key;
   public static final c_2<String> address;
   public static final c_2<Integer> type;
   public static final c_2<String> body;
   public static final c_2<Long> date;
   public static final c_2<Long> dateSent;
   public static final c_2<Integer> read;
   public static final c_2<String> subject;
   public static final a_2[] columns;

   static {
      id = new c_2<>(SmsEntity.class, "id");
      key = new c_2<>(SmsEntity.class, "key");
      address = new c_2<>(SmsEntity.class, "address");
      type = new c_2<>(SmsEntity.class, "type");
      body = new c_2<>(SmsEntity.class, "body");
      date = new c_2<>(SmsEntity.class, "date");
      dateSent = new c_2<>(SmsEntity.class, "date_sent");
      read = new c_2<>(SmsEntity.class, "read");
      subject = new c_2<>(SmsEntity.class, "subject");
      columns = new a_2[]{id, key, address, type, body, date, dateSent, read, subject};
   }

   public SmsEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void a(g_2 statement, SmsEntity entity) {
      statement.a(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void d(g_2 statement, SmsEntity entity) {
      statement.a(1, entity.getId());
      // Start 1 places key through subject at indexes 2 to 9, after the id at index 1.
      this.a(statement, entity, 1);
   }

   // Binds every column except the id, offset by start.
   @Override
   public final void a(g_2 statement, SmsEntity entity, int start) {
      // Strings go through b, unlike the video table, which binds "" for a null value.
      statement.b(start + 1, entity.getKey());
      statement.b(start + 2, entity.getAddress());
      statement.a(start + 3, entity.getType());
      statement.b(start + 4, entity.getBody());
      statement.a(start + 5, entity.getDate());
      statement.a(start + 6, entity.getDateSent());
      statement.a(start + 7, entity.getRead());
      statement.b(start + 8, entity.getSubject());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void b(g_2 statement, SmsEntity entity) {
      // Index 1 fills the `id`=? in SET and index 10 the WHERE `id`=?; both must be the same id.
      statement.a(1, entity.getId());
      statement.b(2, entity.getKey());
      statement.b(3, entity.getAddress());
      statement.a(4, entity.getType());
      statement.b(5, entity.getBody());
      statement.a(6, entity.getDate());
      statement.a(7, entity.getDateSent());
      statement.a(8, entity.getRead());
      statement.b(9, entity.getSubject());
      statement.a(10, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final p b(SmsEntity entity) {
      p clause = p.o();
      clause.a(id.a(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final a_2[] getAllColumnProperties() {
      return columns;
   }

   @Override
   public final d.i.a.a.i.i.c_2<SmsEntity> g() {
      return new d.i.a.a.i.i.a_2<>();
   }

   @Override
   public final void a(j_2 cursor, SmsEntity entity) {
      // Values are read with no defaults given, unlike the video table.
      entity.setId(cursor.b("id"));
      entity.setKey(cursor.c("key"));
      entity.setAddress(cursor.c("address"));
      entity.setType(cursor.a("type"));
      entity.setBody(cursor.c("body"));
      entity.setDate(cursor.b("date"));
      entity.setDateSent(cursor.b("date_sent"));
      entity.setRead(cursor.a("read"));
      entity.setSubject(cursor.c("subject"));
   }

   @Override
   public final void a(SmsEntity entity, Number number) {
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean a(SmsEntity entity, i_2 database) {
      // Ids of 0 or less are treated as not yet inserted and skip the query.
      return entity.getId() > 0L && s.b().a(SmsEntity.class).a(new r[]{this.b(entity)}).d(database);
   }

   @Override
   public final SmsEntity c() {
      return new SmsEntity();
   }

   @Override
   public final Class<SmsEntity> getModelClass() {
      return SmsEntity.class;
   }

   @Override
   public final Number d(SmsEntity entity) {
      return entity.getId();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `sms_restore`(`id`,`key`,`address`,`type`,`body`,`date`,`date_sent`,`read`,`subject`) VALUES (?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // Rows are unique per (key, date); an insert with the same pair replaces the earlier row, so
      // re-saving the same message keeps one row.
      return "CREATE TABLE IF NOT EXISTS `sms_restore`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `address` TEXT, `type` INTEGER, `body` TEXT, `date` INTEGER, `date_sent` INTEGER, `read` INTEGER, `subject` TEXT, UNIQUE(`key`,`date`) ON CONFLICT REPLACE)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `sms_restore` WHERE `id`=?";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves id to AUTOINCREMENT; the bind with start 0 fills indexes 1 to 8.
      return "INSERT INTO `sms_restore`(`key`,`address`,`type`,`body`,`date`,`date_sent`,`read`,`subject`) VALUES (?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      return "`sms_restore`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `sms_restore` SET `id`=?,`key`=?,`address`=?,`type`=?,`body`=?,`date`=?,`date_sent`=?,`read`=?,`subject`=? WHERE `id`=?";
   }
}
