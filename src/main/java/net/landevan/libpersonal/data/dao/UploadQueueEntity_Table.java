/*
 * Maps UploadQueueEntity objects to rows of the SQLite table `upload_queue` through DBFlow's
 * ModelAdapter. The static Property fields and columns array name the thirteen columns in the
 * order of the INSERT and UPDATE texts, and each bind method fills parameters in that order. Here
 * every insert and update uses REPLACE conflict handling, so writing an entry whose path and hash
 * pair already exists removes the older row. Saves go through an auto-increment saver, which
 * writes the new id back with updateAutoIncrement.
 */
package net.landevan.libpersonal.data.dao;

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

public final class UploadQueueEntity_Table extends ModelAdapter<UploadQueueEntity> {
   public static final Property<Long> id;
   public static final Property<String> path;
   public static final Property<String> hash;
   public static final Property<Long> dateAdded;
   public static final Property<Long> dateTaken;
   public static final Property<Long> size;
   public static final Property<Integer> type;
   public static final Property<Boolean> overwrite;
   public static final Property<Long> progress;
   public static final Property<Boolean> auto;
   public static final Property<Integer> status;
   public static final Property<Long> mediaId;
   public static final Property<Long> localId;
   public static final IProperty[] columns;

   static {
      id = new Property<>(UploadQueueEntity.class, "id");
      path = new Property<>(UploadQueueEntity.class, "path");
      hash = new Property<>(UploadQueueEntity.class, "hash");
      dateAdded = new Property<>(UploadQueueEntity.class, "date_added");
      dateTaken = new Property<>(UploadQueueEntity.class, "date_taken");
      size = new Property<>(UploadQueueEntity.class, "size");
      type = new Property<>(UploadQueueEntity.class, "type");
      overwrite = new Property<>(UploadQueueEntity.class, "overwrite");
      progress = new Property<>(UploadQueueEntity.class, "progress");
      auto = new Property<>(UploadQueueEntity.class, "auto");
      status = new Property<>(UploadQueueEntity.class, "status");
      mediaId = new Property<>(UploadQueueEntity.class, "media_id");
      localId = new Property<>(UploadQueueEntity.class, "local_id");
      // Id comes first, then the twelve data columns, as in getCompiledStatementQuery and the
      // UPDATE SET list.
      columns = new IProperty[]{id, path, hash, dateAdded, dateTaken, size, type, overwrite, progress, auto, status, mediaId, localId};
   }

   public UploadQueueEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, UploadQueueEntity entity) {
      statement.bindLong(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void bindToStatement(DatabaseStatement statement, UploadQueueEntity entity) {
      statement.bindLong(1, entity.getId());
      // With start 1 the twelve data values take parameters 2 to 13, after the id.
      this.bindToInsertStatement(statement, entity, 1);
   }

   // Binds every column except the id, offset by start; booleans are stored as 0/1.
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, UploadQueueEntity entity, int start) {
      // A null path or hash is bound as SQL NULL. With start 0 these twelve bindings fill
      // getInsertStatementQuery.
      statement.bindStringOrNull(start + 1, entity.getPath());
      statement.bindStringOrNull(start + 2, entity.getHash());
      statement.bindLong(start + 3, entity.getDateAdded());
      statement.bindLong(start + 4, entity.getDateTaken());
      statement.bindLong(start + 5, entity.getSize());
      statement.bindLong(start + 6, entity.getType());
      // overwrite and auto are both stored as 1 for true and 0 for false; the auto line just
      // writes the test the other way round.
      statement.bindLong(start + 7, entity.getOverwrite() ? 1L : 0L);
      statement.bindLong(start + 8, entity.getProgress());
      statement.bindLong(start + 9, !entity.getAuto() ? 0L : 1L);
      statement.bindLong(start + 10, entity.getStatus());
      statement.bindLong(start + 11, entity.getMediaId());
      statement.bindLong(start + 12, entity.getLocalId());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, UploadQueueEntity entity) {
      // Parameter 1 sets id and parameter 14 selects the row by id, both with the same value.
      statement.bindLong(1, entity.getId());
      statement.bindStringOrNull(2, entity.getPath());
      statement.bindStringOrNull(3, entity.getHash());
      statement.bindLong(4, entity.getDateAdded());
      statement.bindLong(5, entity.getDateTaken());
      statement.bindLong(6, entity.getSize());
      statement.bindLong(7, entity.getType());
      statement.bindLong(8, entity.getOverwrite() ? 1L : 0L);
      statement.bindLong(9, entity.getProgress());
      statement.bindLong(10, !entity.getAuto() ? 0L : 1L);
      statement.bindLong(11, entity.getStatus());
      statement.bindLong(12, entity.getMediaId());
      statement.bindLong(13, entity.getLocalId());
      statement.bindLong(14, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final OperatorGroup getPrimaryConditionClause(UploadQueueEntity entity) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(id.eq(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return columns;
   }

   @Override
   public final ModelSaver<UploadQueueEntity> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   // Loads the entity from the cursor; missing booleans default to false.
   @Override
   public final void loadFromCursor(FlowCursor cursor, UploadQueueEntity entity) {
      // Columns other than the two booleans use the one-argument helpers, whose own default
      // applies to a missing or NULL value.
      entity.setId(cursor.getLongOrDefault("id"));
      entity.setPath(cursor.getStringOrDefault("path"));
      entity.setHash(cursor.getStringOrDefault("hash"));
      entity.setDateAdded(cursor.getLongOrDefault("date_added"));
      entity.setDateTaken(cursor.getLongOrDefault("date_taken"));
      entity.setSize(cursor.getLongOrDefault("size"));
      entity.setType(cursor.getIntOrDefault("type"));
      // getColumnIndex returns -1 when the cursor lacks the column; that case and a NULL value
      // both give false.
      int columnIndex = cursor.getColumnIndex("overwrite");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setOverwrite(cursor.getBoolean(columnIndex));
      } else {
         entity.setOverwrite(false);
      }

      entity.setProgress(cursor.getLongOrDefault("progress"));
      columnIndex = cursor.getColumnIndex("auto");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setAuto(cursor.getBoolean(columnIndex));
      } else {
         entity.setAuto(false);
      }

      entity.setStatus(cursor.getIntOrDefault("status"));
      entity.setMediaId(cursor.getLongOrDefault("media_id"));
      entity.setLocalId(cursor.getLongOrDefault("local_id"));
   }

   @Override
   public final void updateAutoIncrement(UploadQueueEntity entity, Number number) {
      // Stores the id SQLite assigned. Under REPLACE this can differ from the id of a row that was
      // removed for having the same path and hash.
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean exists(UploadQueueEntity entity, DatabaseWrapper database) {
      // An id of 0 or less returns false without a query. For id 9, a count with WHERE `id`=9
      // decides.
      return entity.getId() > 0L && SQLite.selectCountOf().from(UploadQueueEntity.class).where(new SQLOperator[]{this.getPrimaryConditionClause(entity)}).hasData(database);
   }

   @Override
   public final UploadQueueEntity newInstance() {
      return new UploadQueueEntity();
   }

   @Override
   public final Class<UploadQueueEntity> getModelClass() {
      return UploadQueueEntity.class;
   }

   @Override
   public final Number getAutoIncrementingId(UploadQueueEntity entity) {
      return entity.getId();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Names `id`, and with OR REPLACE an existing row that has the same id, or the same path and
      // hash, is deleted before the new one is written.
      return "INSERT OR REPLACE INTO `upload_queue`(`id`,`path`,`hash`,`date_added`,`date_taken`,`size`,`type`,`overwrite`,`progress`,`auto`,`status`,`media_id`,`local_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // UNIQUE(`path`,`hash`) ON CONFLICT REPLACE makes the pair the key of a queue entry. Under
      // SQLite rules a NULL in either column never matches, so such rows are not replaced.
      return "CREATE TABLE IF NOT EXISTS `upload_queue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `hash` TEXT, `date_added` INTEGER, `date_taken` INTEGER, `size` INTEGER, `type` INTEGER, `overwrite` INTEGER, `progress` INTEGER, `auto` INTEGER, `status` INTEGER, `media_id` INTEGER, `local_id` INTEGER, UNIQUE(`path`,`hash`) ON CONFLICT REPLACE)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `upload_queue` WHERE `id`=?";
   }

   @Override
   public final ConflictAction getInsertOnConflictAction() {
      // REPLACE here agrees with the OR REPLACE written into both insert texts.
      return ConflictAction.REPLACE;
   }

   @Override
   public final String getInsertStatementQuery() {
      return "INSERT OR REPLACE INTO `upload_queue`(`path`,`hash`,`date_added`,`date_taken`,`size`,`type`,`overwrite`,`progress`,`auto`,`status`,`media_id`,`local_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      return "`upload_queue`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // OR REPLACE means that an update giving this row the path and hash of another row deletes
      // that other row instead of failing.
      return "UPDATE OR REPLACE `upload_queue` SET `id`=?,`path`=?,`hash`=?,`date_added`=?,`date_taken`=?,`size`=?,`type`=?,`overwrite`=?,`progress`=?,`auto`=?,`status`=?,`media_id`=?,`local_id`=? WHERE `id`=?";
   }

   @Override
   public final ConflictAction getUpdateOnConflictAction() {
      // Agrees with the UPDATE OR REPLACE text above.
      return ConflictAction.REPLACE;
   }
}
