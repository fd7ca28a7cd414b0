/*
 * Maps LocalVideoEntity objects to rows of the SQLite table `videos` through DBFlow's
 * ModelAdapter. The static Property fields name each column for query building. The columns array
 * lists them in the same order as the INSERT and UPDATE texts below, so every bind method's
 * parameter indexes must follow that order. Saves go through an auto-increment saver, which writes
 * the new row id back with updateAutoIncrement. loadFromCursor reverses the binding and turns
 * absent or NULL values into empty strings, zeros and false.
 */
package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LocalVideoEntity_Table extends ModelAdapter<LocalVideoEntity> {
   public static final Property<Long> id;
   public static final Property<String> path;
   public static final Property<String> filename;
   public static final Property<String> title;
   public static final Property<String> md5;
   public static final Property<Long> size;
   public static final Property<Long> mediaId;
   public static final Property<Integer> status;
   public static final Property<Boolean> uploaded;
   public static final Property<Long> dateAdded;
   public static final Property<Long> dateTaken;
   public static final IProperty[] columns;
   public static final IndexProperty<LocalVideoEntity> md5Index;
   public static final IndexProperty<LocalVideoEntity> filenameIndex;
   public static final IndexProperty<LocalVideoEntity> pathIndex;

   static {
      id = new Property<>(LocalVideoEntity.class, "id");
      path = new Property<>(LocalVideoEntity.class, "path");
      filename = new Property<>(LocalVideoEntity.class, "filename");
      title = new Property<>(LocalVideoEntity.class, "title");
      // The md5 property is kept in a local so that the same instance goes into both the columns
      // array and the md5 index.
      Property<String> md5Column = new Property<>(LocalVideoEntity.class, "md5");
      md5 = md5Column;
      size = new Property<>(LocalVideoEntity.class, "size");
      mediaId = new Property<>(LocalVideoEntity.class, "media_id");
      status = new Property<>(LocalVideoEntity.class, "status");
      uploaded = new Property<>(LocalVideoEntity.class, "uploaded");
      dateAdded = new Property<>(LocalVideoEntity.class, "date_added");
      dateTaken = new Property<>(LocalVideoEntity.class, "date_taken");
      // Order here is id first, then the ten data columns. This is the order of the compiled
      // INSERT and of the UPDATE SET list, and the bind methods count parameters the same way.
      columns = new IProperty[]{id, path, filename, title, md5Column, size, mediaId, status, uploaded, dateAdded, dateTaken};
      // Each index covers one column and is non-unique, which the false argument sets. Uniqueness
      // on path comes instead from the table definition in getCreationQuery. None of the three
      // indexes appears in the creation text.
      md5Index = new IndexProperty<>("video_dao_md5", false, LocalVideoEntity.class, md5Column);
      filenameIndex = new IndexProperty<>("video_dao_filename", false, LocalVideoEntity.class, filename);
      pathIndex = new IndexProperty<>("video_dao_path", false, LocalVideoEntity.class, path);
   }

   public LocalVideoEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, LocalVideoEntity entity) {
      statement.bindLong(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void bindToStatement(DatabaseStatement statement, LocalVideoEntity entity) {
      statement.bindLong(1, entity.getId());
      // Passing start 1 shifts every data column one slot to the right, so path lands on 2 and
      // dateTaken on 11. That fills the eleven placeholders of getCompiledStatementQuery.
      this.bindToInsertStatement(statement, entity, 1);
   }

   // Binds every column except the id, offset by start; null strings are stored as "".
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, LocalVideoEntity entity, int start) {
      // With start 0 the same bindings fill parameters 1 to 10 of getInsertStatementQuery. A null
      // path is stored as an empty string, and path is UNIQUE ON CONFLICT REPLACE, so a second
      // entity with a null path replaces the row already holding an empty path.
      if(entity.getPath() != null) {
         statement.bindString(1 + start, entity.getPath());
      } else {
         statement.bindString(1 + start, "");
      }

      if(entity.getFilename() != null) {
         statement.bindString(start + 2, entity.getFilename());
      } else {
         statement.bindString(start + 2, "");
      }

      if(entity.getTitle() != null) {
         statement.bindString(start + 3, entity.getTitle());
      } else {
         statement.bindString(start + 3, "");
      }

      if(entity.getMd5() != null) {
         statement.bindString(start + 4, entity.getMd5());
      } else {
         statement.bindString(start + 4, "");
      }

      statement.bindLong(start + 5, entity.getSize());
      statement.bindLong(start + 6, entity.getMediaId());
      statement.bindLong(start + 7, entity.getStatus());
      // SQLite has no boolean type, so uploaded is written as 1 or 0 into an INTEGER column and
      // read back with getBoolean in loadFromCursor.
      statement.bindLong(start + 8, entity.getUploaded() ? 1L : 0L);
      statement.bindLong(start + 9, entity.getDateAdded());
      statement.bindLong(start + 10, entity.getDateTaken());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, LocalVideoEntity entity) {
      // Parameter 1 is the SET value for id and parameter 12 is the WHERE value. Both take the
      // same id, so the row keeps its key: id 7 gives SET `id`=7 ... WHERE `id`=7.
      statement.bindLong(1, entity.getId());
      if(entity.getPath() != null) {
         statement.bindString(2, entity.getPath());
      } else {
         statement.bindString(2, "");
      }

      if(entity.getFilename() != null) {
         statement.bindString(3, entity.getFilename());
      } else {
         statement.bindString(3, "");
      }

      if(entity.getTitle() != null) {
         statement.bindString(4, entity.getTitle());
      } else {
         statement.bindString(4, "");
      }

      if(entity.getMd5() != null) {
         statement.bindString(5, entity.getMd5());
      } else {
         statement.bindString(5, "");
      }

      statement.bindLong(6, entity.getSize());
      statement.bindLong(7, entity.getMediaId());
      statement.bindLong(8, entity.getStatus());
      statement.bindLong(9, entity.getUploaded() ? 1L : 0L);
      statement.bindLong(10, entity.getDateAdded());
      statement.bindLong(11, entity.getDateTaken());
      statement.bindLong(12, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final OperatorGroup getPrimaryConditionClause(LocalVideoEntity entity) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(id.eq(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      // The shared static array itself is returned, not a copy.
      return columns;
   }

   @Override
   public final ModelSaver<LocalVideoEntity> createSingleModelSaver() {
      // The auto-increment saver relies on getAutoIncrementingId, getAutoIncrementingColumnName
      // and updateAutoIncrement below to treat id as the generated key.
      return new AutoIncrementModelSaver<>();
   }

   // Loads the entity from the cursor, using defaults for missing values.
   @Override
   public final void loadFromCursor(FlowCursor cursor, LocalVideoEntity entity) {
      // String columns fall back to empty strings, which matches how bindToInsertStatement stores
      // nulls. A field saved as null therefore comes back as "", not null.
      entity.setId(cursor.getLongOrDefault("id"));
      entity.setPath(cursor.getStringOrDefault("path", ""));
      entity.setFilename(cursor.getStringOrDefault("filename", ""));
      entity.setTitle(cursor.getStringOrDefault("title", ""));
      entity.setMd5(cursor.getStringOrDefault("md5", ""));
      entity.setSize(cursor.getLongOrDefault("size", (long)0));
      entity.setMediaId(cursor.getLongOrDefault("media_id", (long)0));
      entity.setStatus(cursor.getIntOrDefault("status", 0));
      // The boolean is read by column index; -1 means the cursor lacks the column, and both that
      // and a NULL value yield false.
      int columnIndex = cursor.getColumnIndex("uploaded");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setUploaded(cursor.getBoolean(columnIndex));
      } else {
         entity.setUploaded(false);
      }

      entity.setDateAdded(cursor.getLongOrDefault("date_added", (long)0));
      entity.setDateTaken(cursor.getLongOrDefault("date_taken", (long)0));
   }

   @Override
   public final void updateAutoIncrement(LocalVideoEntity entity, Number number) {
      // The number is the row id SQLite assigned on insert. Storing it lets later update, delete
      // and exists calls find the new row.
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean exists(LocalVideoEntity entity, DatabaseWrapper database) {
      // The id check short-circuits: an entity with id 0 returns false without querying. With id 5
      // a count query with WHERE `id`=5 runs, and the result is true only when a row matches.
      return entity.getId() > 0L && SQLite.selectCountOf().from(LocalVideoEntity.class).where(new SQLOperator[]{this.getPrimaryConditionClause(entity)}).hasData(database);
   }

   @Override
   public final LocalVideoEntity newInstance() {
      return new LocalVideoEntity();
   }

   @Override
   public final Class<LocalVideoEntity> getModelClass() {
      return LocalVideoEntity.class;
   }

   @Override
   public final Number getAutoIncrementingId(LocalVideoEntity entity) {
      return entity.getId();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Unlike getInsertStatementQuery, this form names `id`, so it pairs with bindToStatement,
      // which binds eleven values.
      return "INSERT INTO `videos`(`id`,`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // `path` is UNIQUE ON CONFLICT REPLACE: inserting a row whose path already exists deletes
      // the old row and adds the new one with a fresh id. No other column carries a constraint.
      return "CREATE TABLE IF NOT EXISTS `videos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `md5` TEXT, `size` INTEGER, `media_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `videos` WHERE `id`=?";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves out `id` so SQLite assigns it, and matches bindToInsertStatement called with start
      // 0.
      return "INSERT INTO `videos`(`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      // The name comes back already quoted with backticks, as it appears in the query texts.
      return "`videos`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // Eleven SET placeholders plus the WHERE id make twelve, the count that
      // bindToUpdateStatement fills.
      return "UPDATE `videos` SET `id`=?,`path`=?,`filename`=?,`title`=?,`md5`=?,`size`=?,`media_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
   }
}
