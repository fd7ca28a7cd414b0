/*
 * Maps SmsEntity objects to rows of the SQLite table `sms_restore` through DBFlow's ModelAdapter.
 * The static Property fields and the columns array name the nine columns in the order of the
 * INSERT and UPDATE texts, which fixes the parameter indexes in each bind method. An
 * auto-increment saver stores the generated row id back through updateAutoIncrement. The table
 * keeps one row per pair of key and date and replaces the older row on a clash. Null strings are
 * bound as SQL NULL rather than replaced.
 */
package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SmsEntity_Table extends ModelAdapter<SmsEntity> {
   public static final Property<Long> id;
   public static final Property<String> key;
   public static final Property<String> address;
   public static final Property<Integer> type;
   public static final Property<String> body;
   public static final Property<Long> date;
   public static final Property<Long> dateSent;
   public static final Property<Integer> read;
   public static final Property<String> subject;
   public static final IProperty[] columns;

   static {
      id = new Property<>(SmsEntity.class, "id");
      key = new Property<>(SmsEntity.class, "key");
      address = new Property<>(SmsEntity.class, "address");
      type = new Property<>(SmsEntity.class, "type");
      body = new Property<>(SmsEntity.class, "body");
      date = new Property<>(SmsEntity.class, "date");
      dateSent = new Property<>(SmsEntity.class, "date_sent");
      read = new Property<>(SmsEntity.class, "read");
      subject = new Property<>(SmsEntity.class, "subject");
      // Id comes first, matching the column order of getCompiledStatementQuery and of the UPDATE
      // SET list.
      columns = new IProperty[]{id, key, address, type, body, date, dateSent, read, subject};
   }

   public SmsEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, SmsEntity entity) {
      statement.bindLong(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void bindToStatement(DatabaseStatement statement, SmsEntity entity) {
      statement.bindLong(1, entity.getId());
      // With start 1, key goes to parameter 2 and subject to 9, which fills the nine placeholders
      // of getCompiledStatementQuery.
      this.bindToInsertStatement(statement, entity, 1);
   }

   // Binds every column except the id, offset by start.
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, SmsEntity entity, int start) {
      // bindStringOrNull writes SQL NULL for a null string, so key, address, body and subject can
      // be stored as NULL. With start 0 these eight bindings fill getInsertStatementQuery.
      statement.bindStringOrNull(start + 1, entity.getKey());
      statement.bindStringOrNull(start + 2, entity.getAddress());
      statement.bindLong(start + 3, entity.getType());
      statement.bindStringOrNull(start + 4, entity.getBody());
      statement.bindLong(start + 5, entity.getDate());
      statement.bindLong(start + 6, entity.getDateSent());
      // read is an int and is stored as given in an INTEGER column, with no 0/1 conversion.
      statement.bindLong(start + 7, entity.getRead());
      statement.bindStringOrNull(start + 8, entity.getSubject());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, SmsEntity entity) {
      // The id goes to parameter 1 for SET and parameter 10 for WHERE, so an update never moves
      // the row to a different id.
      statement.bindLong(1, entity.getId());
      statement.bindStringOrNull(2, entity.getKey());
      statement.bindStringOrNull(3, entity.getAddress());
      statement.bindLong(4, entity.getType());
      statement.bindStringOrNull(5, entity.getBody());
      statement.bindLong(6, entity.getDate());
      statement.bindLong(7, entity.getDateSent());
      statement.bindLong(8, entity.getRead());
      statement.bindStringOrNull(9, entity.getSubject());
      statement.bindLong(10, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final OperatorGroup getPrimaryConditionClause(SmsEntity entity) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(id.eq(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return columns;
   }

   @Override
   public final ModelSaver<SmsEntity> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   @Override
   public final void loadFromCursor(FlowCursor cursor, SmsEntity entity) {
      // These one-argument cursor helpers get no explicit fallback, so a missing or NULL column
      // takes the helper's own default. The video table uses empty strings and zeros here instead.
      entity.setId(cursor.getLongOrDefault("id"));
      entity.setKey(cursor.getStringOrDefault("key"));
      entity.setAddress(cursor.getStringOrDefault("address"));
      entity.setType(cursor.getIntOrDefault("type"));
      entity.setBody(cursor.getStringOrDefault("body"));
      entity.setDate(cursor.getLongOrDefault("date"));
      entity.setDateSent(cursor.getLongOrDefault("date_sent"));
      entity.setRead(cursor.getIntOrDefault("read"));
      entity.setSubject(cursor.getStringOrDefault("subject"));
   }

   @Override
   public final void updateAutoIncrement(SmsEntity entity, Number number) {
      // Stores the row id SQLite assigned on insert so that later deletes, updates and exists
      // checks find the row.
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean exists(SmsEntity entity, DatabaseWrapper database) {
      // An id of 0 or less counts as unsaved and returns false with no query; otherwise a count
      // query on `id` decides.
      return entity.getId() > 0L && SQLite.selectCountOf().from(SmsEntity.class).where(new SQLOperator[]{this.getPrimaryConditionClause(entity)}).hasData(database);
   }

   @Override
   public final SmsEntity newInstance() {
      return new SmsEntity();
   }

   @Override
   public final Class<SmsEntity> getModelClass() {
      return SmsEntity.class;
   }

   @Override
   public final Number getAutoIncrementingId(SmsEntity entity) {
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
      // UNIQUE(`key`,`date`) ON CONFLICT REPLACE keeps one row per key and date: inserting a
      // message with the same pair deletes the old row first. Under SQLite rules NULL values never
      // match in a UNIQUE constraint, so rows with a NULL key do not replace each other.
      return "CREATE TABLE IF NOT EXISTS `sms_restore`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `address` TEXT, `type` INTEGER, `body` TEXT, `date` INTEGER, `date_sent` INTEGER, `read` INTEGER, `subject` TEXT, UNIQUE(`key`,`date`) ON CONFLICT REPLACE)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `sms_restore` WHERE `id`=?";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Omits `id` so SQLite assigns it; bindToInsertStatement with start 0 fills its eight
      // values.
      return "INSERT INTO `sms_restore`(`key`,`address`,`type`,`body`,`date`,`date_sent`,`read`,`subject`) VALUES (?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      return "`sms_restore`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // Nine SET placeholders plus the WHERE id give the ten parameters that bindToUpdateStatement
      // fills.
      return "UPDATE `sms_restore` SET `id`=?,`key`=?,`address`=?,`type`=?,`body`=?,`date`=?,`date_sent`=?,`read`=?,`subject`=? WHERE `id`=?";
   }
}
