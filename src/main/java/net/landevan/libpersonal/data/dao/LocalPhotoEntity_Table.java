/*
 * Maps LocalPhotoEntity objects to rows of the SQLite `photos` table through DBFlow's ModelAdapter
 * hooks, in the same shape as the music adapter but with eleven columns. The Property fields and
 * allColumns describe the columns for query building. The bind methods fill the ? slots of the SQL
 * strings returned at the end, so slot numbers must follow the column order in those strings.
 * loadFromCursor reads a row back with defaults for missing or NULL values, and
 * updateAutoIncrement records the id SQLite assigns on insert.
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

public final class LocalPhotoEntity_Table extends ModelAdapter<LocalPhotoEntity> {
   /**
    * Each Property ties a `photos` column name to the entity class for typed query conditions, as
    * photoId.eq(...) is in getPrimaryConditionClause.
    */
   public static final Property<Long> photoId = new Property(LocalPhotoEntity.class, "id");
   public static final Property<String> photoPath = new Property(LocalPhotoEntity.class, "path");
   public static final Property<String> photoFilename = new Property(LocalPhotoEntity.class, "filename");
   public static final Property<String> photoTitle = new Property(LocalPhotoEntity.class, "title");
   public static final Property<String> photoMd5 = new Property(LocalPhotoEntity.class, "md5");
   public static final Property<Long> photoSize = new Property(LocalPhotoEntity.class, "size");
   public static final Property<Long> photoMediaId = new Property(LocalPhotoEntity.class, "media_id");
   public static final Property<Integer> photoStatus = new Property(LocalPhotoEntity.class, "status");
   public static final Property<Boolean> photoUploaded = new Property(LocalPhotoEntity.class, "uploaded");
   public static final Property<Long> photoDateAdded = new Property(LocalPhotoEntity.class, "date_added");
   public static final Property<Long> photoDateTaken = new Property(LocalPhotoEntity.class, "date_taken");
   /**
    * Single-column, non-unique indexes (the false argument), built in the static block.
    */
   public static final IndexProperty<LocalPhotoEntity> md5Index;
   public static final IndexProperty<LocalPhotoEntity> filenameIndex;
   public static final IndexProperty<LocalPhotoEntity> pathIndex;
   /**
    * Order matches the column order of getCreationQuery and getCompiledStatementQuery.
    */
   public static final IProperty[] allColumns;

   static {
      md5Index = new IndexProperty("photo_dao_md5", false, LocalPhotoEntity.class, new Property[]{photoMd5});
      filenameIndex = new IndexProperty("photo_dao_filename", false, LocalPhotoEntity.class, new Property[]{photoFilename});
      pathIndex = new IndexProperty("photo_dao_path", false, LocalPhotoEntity.class, new Property[]{photoPath});
      allColumns = new IProperty[]{photoId, photoPath, photoFilename, photoTitle, photoMd5, photoSize, photoMediaId, photoStatus, photoUploaded, photoDateAdded, photoDateTaken};
   }

   public LocalPhotoEntity_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   @Override
   public final Class<LocalPhotoEntity> getModelClass() {
      return LocalPhotoEntity.class;
   }

   @Override
   public final ModelSaver<LocalPhotoEntity> createSingleModelSaver() {
      return new AutoIncrementModelSaver();
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return allColumns;
   }

   // Binds the id first, then all other columns after it.
   @Override
   public final void bindToStatement(DatabaseStatement statement, LocalPhotoEntity entity) {
      // The id takes slot 1, and bindToInsertStatement at offset 1 fills slots 2 to 11, matching
      // the 11 placeholders of getCompiledStatementQuery.
      statement.bindLong(1, entity.getId());
      bindToInsertStatement(statement, entity, 1);
   }

   // Binds all columns, then the id again for the WHERE clause of the update.
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, LocalPhotoEntity entity) {
      // Slot 1 rewrites `id` with its current value; the same id goes in slot 12 for the WHERE
      // clause.
      statement.bindLong(1, entity.getId());
      if (entity.getPath() != null) {
         statement.bindString(2, entity.getPath());
      } else {
         statement.bindString(2, "");
      }

      if (entity.getFilename() != null) {
         statement.bindString(3, entity.getFilename());
      } else {
         statement.bindString(3, "");
      }

      // Unlike the music adapter, a null title is stored as "" here, like path, filename and md5,
      // so no text column of `photos` is written as NULL.
      if (entity.getTitle() != null) {
         statement.bindString(4, entity.getTitle());
      } else {
         statement.bindString(4, "");
      }

      if (entity.getMd5() != null) {
         statement.bindString(5, entity.getMd5());
      } else {
         statement.bindString(5, "");
      }

      statement.bindLong(6, entity.getSize());
      statement.bindLong(7, entity.getMediaId());
      statement.bindLong(8, entity.getStatus());
      // Stored as 1 or 0, since SQLite keeps booleans in an INTEGER column.
      statement.bindLong(9, (long)(entity.getUploaded() ? 1 : 0));
      statement.bindLong(10, entity.getDateAdded());
      statement.bindLong(11, entity.getDateTaken());
      // Slot 12 is the WHERE `id`=? parameter that limits the update to this entity's row.
      statement.bindLong(12, entity.getId());
   }

   // Condition matching the entity's primary key.
   @Override
   public final OperatorGroup getPrimaryConditionClause(LocalPhotoEntity entity) {
      OperatorGroup group = OperatorGroup.clause();
      // The primary key is `id` alone, so one equality condition identifies the row.
      group.and(photoId.eq(Long.valueOf(entity.getId())));
      return group;
   }

   @Override
   public final void updateAutoIncrement(LocalPhotoEntity entity, Number number) {
      // Stores the id SQLite assigned on insert so later updates and deletes target that row.
      entity.setId(number.longValue());
   }

   @Override
   public final Number getAutoIncrementingId(LocalPhotoEntity entity) {
      return entity.getId();
   }

   // Binds every column except the id, starting after the given offset.
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, LocalPhotoEntity entity, int start) {
      // Slots run from start+1 to start+10: with start 0 they match the 10 placeholders of
      // getInsertStatementQuery, and with start 1 they fill slots 2 to 11.
      if (entity.getPath() != null) {
         statement.bindString(start + 1, entity.getPath());
      } else {
         statement.bindString(start + 1, "");
      }

      if (entity.getFilename() != null) {
         statement.bindString(start + 2, entity.getFilename());
      } else {
         statement.bindString(start + 2, "");
      }

      if (entity.getTitle() != null) {
         statement.bindString(start + 3, entity.getTitle());
      } else {
         statement.bindString(start + 3, "");
      }

      if (entity.getMd5() != null) {
         statement.bindString(start + 4, entity.getMd5());
      } else {
         statement.bindString(start + 4, "");
      }

      statement.bindLong(start + 5, entity.getSize());
      statement.bindLong(start + 6, entity.getMediaId());
      statement.bindLong(start + 7, entity.getStatus());
      statement.bindLong(start + 8, (long)(entity.getUploaded() ? 1 : 0));
      statement.bindLong(start + 9, entity.getDateAdded());
      statement.bindLong(start + 10, entity.getDateTaken());
   }

   // Binds the id for the delete statement.
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, LocalPhotoEntity entity) {
      statement.bindLong(1, entity.getId());
   }

   @Override
   public final LocalPhotoEntity newInstance() {
      return new LocalPhotoEntity();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   // Fills the entity from the current cursor row.
   @Override
   public final void loadFromCursor(FlowCursor cursor, LocalPhotoEntity entity) {
      // No explicit default is given for id, so the library's fallback applies if the column is
      // absent.
      entity.setId(cursor.getLongOrDefault("id"));
      entity.setPath(cursor.getStringOrDefault("path", ""));
      entity.setFilename(cursor.getStringOrDefault("filename", ""));
      // Text columns default to "" and numeric ones to 0, mirroring how null strings are written.
      entity.setTitle(cursor.getStringOrDefault("title", ""));
      entity.setMd5(cursor.getStringOrDefault("md5", ""));
      entity.setSize(cursor.getLongOrDefault("size", 0L));
      entity.setMediaId(cursor.getLongOrDefault("media_id", 0L));
      entity.setStatus(cursor.getIntOrDefault("status", 0));
      // A missing column (index -1) or a NULL value both give false.
      int columnIndex = cursor.getColumnIndex("uploaded");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setUploaded(cursor.getBoolean(columnIndex));
      } else {
         entity.setUploaded(false);
      }

      entity.setDateAdded(cursor.getLongOrDefault("date_added", (long)0));
      entity.setDateTaken(cursor.getLongOrDefault("date_taken", (long)0));
   }

   // Whether a row with the entity's id exists.
   @Override
   public final boolean exists(LocalPhotoEntity entity, DatabaseWrapper wrapper) {
      // An id of 0 or below gives false at once; otherwise a count query on the primary key
      // decides.
      return entity.getId() > 0L && SQLite.selectCountOf().from(LocalPhotoEntity.class).where(new SQLOperator[]{this.getPrimaryConditionClause(entity)}).hasData(wrapper);
   }

   @Override
   public final String getCreationQuery() {
      // Inserting a path that already exists replaces the old row through ON CONFLICT REPLACE, and
      // the new row gets a new id. Since null paths are stored as "", entities without a path
      // replace one another.
      return "CREATE TABLE IF NOT EXISTS `photos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `md5` TEXT, `size` INTEGER, `media_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves out `id` so SQLite chooses it; 10 placeholders.
      return "INSERT INTO `photos`(`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Includes `id` first, 11 placeholders, bound by bindToStatement.
      return "INSERT INTO `photos`(`id`,`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // 11 SET slots plus the WHERE slot, 12 in all, as bindToUpdateStatement binds them.
      return "UPDATE `photos` SET `id`=?,`path`=?,`filename`=?,`title`=?,`md5`=?,`size`=?,`media_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `photos` WHERE `id`=?";
   }

   @Override
   public final String getTableName() {
      return "`photos`";
   }
}
