/*
 * Maps LocalMusicEntity objects to rows of the SQLite `music` table through the DBFlow
 * ModelAdapter hooks. The static Property fields name each column for building queries, and
 * allColumns lists them in table order. Writes go through the bind methods, which fill the ? slots
 * of the insert, update and delete SQL returned at the bottom, so slot numbers and column lists
 * must change together. Reads go through loadFromCursor. The id stored by updateAutoIncrement ties
 * a saved entity to its row for later updates, deletes and exists checks.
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

public final class LocalMusicEntity_Table extends ModelAdapter<LocalMusicEntity> {
   /**
    * Each Property ties a `music` column name to the entity class so conditions can be built in
    * typed form, as musicId.eq(...) is in getPrimaryConditionClause.
    */
   public static final Property<Long> musicId = new Property(LocalMusicEntity.class, "id");
   public static final Property<String> musicPath = new Property(LocalMusicEntity.class, "path");
   public static final Property<String> musicFilename = new Property(LocalMusicEntity.class, "filename");
   public static final Property<String> musicTitle = new Property(LocalMusicEntity.class, "title");
   public static final Property<String> musicArtist = new Property(LocalMusicEntity.class, "artist");
   public static final Property<Long> musicDuration = new Property(LocalMusicEntity.class, "duration");
   public static final Property<Long> musicSize = new Property(LocalMusicEntity.class, "size");
   public static final Property<String> musicMd5 = new Property(LocalMusicEntity.class, "md5");
   public static final Property<Long> musicMediaId = new Property(LocalMusicEntity.class, "media_id");
   public static final Property<Long> musicAlbumId = new Property(LocalMusicEntity.class, "album_id");
   public static final Property<Integer> musicStatus = new Property(LocalMusicEntity.class, "status");
   public static final Property<Boolean> musicUploaded = new Property(LocalMusicEntity.class, "uploaded");
   public static final Property<Long> musicDateAdded = new Property(LocalMusicEntity.class, "date_added");
   public static final Property<Long> musicDateTaken = new Property(LocalMusicEntity.class, "date_taken");
   /**
    * Built in the static block below: each is a single-column index, and the false argument marks
    * it non-unique.
    */
   public static final IndexProperty<LocalMusicEntity> md5Index;
   public static final IndexProperty<LocalMusicEntity> filenameIndex;
   public static final IndexProperty<LocalMusicEntity> pathIndex;
   /**
    * Same order as the columns in getCreationQuery and getCompiledStatementQuery; keep all three
    * in step when adding a column.
    */
   public static final IProperty[] allColumns;

   static {
      md5Index = new IndexProperty("music_dao_md5", false, LocalMusicEntity.class, new Property[]{musicMd5});
      filenameIndex = new IndexProperty("music_dao_filename", false, LocalMusicEntity.class, new Property[]{musicFilename});
      pathIndex = new IndexProperty("music_dao_path", false, LocalMusicEntity.class, new Property[]{musicPath});
      allColumns = new IProperty[]{musicId, musicPath, musicFilename, musicTitle, musicArtist, musicDuration, musicSize, musicMd5, musicMediaId, musicAlbumId, musicStatus, musicUploaded, musicDateAdded, musicDateTaken};
   }

   public LocalMusicEntity_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   @Override
   public final Class<LocalMusicEntity> getModelClass() {
      return LocalMusicEntity.class;
   }

   @Override
   public final ModelSaver<LocalMusicEntity> createSingleModelSaver() {
      return new AutoIncrementModelSaver();
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return allColumns;
   }

   // Binds the id first, then all other columns after it.
   @Override
   public final void bindToStatement(DatabaseStatement statement, LocalMusicEntity entity) {
      // Slot 1 holds the id so that bindToInsertStatement, started at offset 1, fills slots 2 to
      // 14, matching the 14 placeholders of getCompiledStatementQuery.
      statement.bindLong(1, entity.getId());
      bindToInsertStatement(statement, entity, 1);
   }

   // Binds all columns, then the id again for the WHERE clause of the update.
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, LocalMusicEntity entity) {
      // The SET list begins with `id`, so the id is written back unchanged; slot 15 repeats it for
      // WHERE `id`=?.
      statement.bindLong(1, entity.getId());
      // A null path, filename or md5 is stored as the empty string rather than SQL NULL, matching
      // the "" default loadFromCursor uses for these columns. Because `path` is UNIQUE ON CONFLICT
      // REPLACE, two entities with a null path both store "" and collide.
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

      // Title and artist, unlike the other text columns, keep null as SQL NULL.
      statement.bindStringOrNull(4, entity.getTitle());
      statement.bindStringOrNull(5, entity.getArtist());
      statement.bindLong(6, entity.getDuration());
      statement.bindLong(7, entity.getSize());
      if (entity.getMd5() != null) {
         statement.bindString(8, entity.getMd5());
      } else {
         statement.bindString(8, "");
      }

      statement.bindLong(9, entity.getMediaId());
      statement.bindLong(10, entity.getAlbumId());
      statement.bindLong(11, entity.getStatus());
      // SQLite has no boolean type, so uploaded is stored as 1 or 0 in an INTEGER column.
      statement.bindLong(12, (long)(entity.getUploaded() ? 1 : 0));
      statement.bindLong(13, entity.getDateAdded());
      statement.bindLong(14, entity.getDateTaken());
      // Slot 15 feeds the WHERE clause, so only the row with this id is changed.
      statement.bindLong(15, entity.getId());
   }

   // Condition matching the entity's primary key.
   @Override
   public final OperatorGroup getPrimaryConditionClause(LocalMusicEntity entity) {
      OperatorGroup group = OperatorGroup.clause();
      // The whole key is this one AND-ed condition on `id`, with the long boxed for the
      // comparison.
      group.and(musicId.eq(Long.valueOf(entity.getId())));
      return group;
   }

   @Override
   public final void updateAutoIncrement(LocalMusicEntity entity, Number number) {
      // Receives the row id the database assigned on insert; without it the entity would keep its
      // old id and later updates, deletes and exists checks would not find the new row.
      entity.setId(number.longValue());
   }

   @Override
   public final Number getAutoIncrementingId(LocalMusicEntity entity) {
      return entity.getId();
   }

   // Binds every column except the id, starting after the given offset.
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, LocalMusicEntity entity, int start) {
      // Slots are relative to start. With start 0, slots 1 to 13 line up with the 13 placeholders
      // of getInsertStatementQuery; with start 1, as bindToStatement passes, path goes to slot 2
      // and date_taken to slot 14.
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

      statement.bindStringOrNull(start + 3, entity.getTitle());
      statement.bindStringOrNull(start + 4, entity.getArtist());
      statement.bindLong(start + 5, entity.getDuration());
      statement.bindLong(start + 6, entity.getSize());
      if (entity.getMd5() != null) {
         statement.bindString(start + 7, entity.getMd5());
      } else {
         statement.bindString(start + 7, "");
      }

      statement.bindLong(start + 8, entity.getMediaId());
      statement.bindLong(start + 9, entity.getAlbumId());
      statement.bindLong(start + 10, entity.getStatus());
      statement.bindLong(start + 11, (long)(entity.getUploaded() ? 1 : 0));
      statement.bindLong(start + 12, entity.getDateAdded());
      statement.bindLong(start + 13, entity.getDateTaken());
   }

   // Binds the id for the delete statement.
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, LocalMusicEntity entity) {
      statement.bindLong(1, entity.getId());
   }

   @Override
   public final LocalMusicEntity newInstance() {
      return new LocalMusicEntity();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   // Fills the entity from the current cursor row.
   @Override
   public final void loadFromCursor(FlowCursor cursor, LocalMusicEntity entity) {
      // No default is passed for id, so the library's own fallback applies when the column is
      // missing from the cursor.
      entity.setId(cursor.getLongOrDefault("id"));
      // Text columns path, filename and md5 fall back to "", title and artist to null, and every
      // numeric column to 0.
      entity.setPath(cursor.getStringOrDefault("path", ""));
      entity.setFilename(cursor.getStringOrDefault("filename", ""));
      entity.setTitle(cursor.getStringOrDefault("title"));
      entity.setArtist(cursor.getStringOrDefault("artist"));
      entity.setDuration(cursor.getLongOrDefault("duration", 0L));
      entity.setSize(cursor.getLongOrDefault("size", 0L));
      entity.setMd5(cursor.getStringOrDefault("md5", ""));
      entity.setMediaId(cursor.getLongOrDefault("media_id", 0L));
      entity.setAlbumId(cursor.getLongOrDefault("album_id", 0L));
      entity.setStatus(cursor.getIntOrDefault("status", 0));
      // getColumnIndex returns -1 when the cursor has no such column, for example with a
      // projection that leaves it out; that case and a NULL value both read as false.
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
   public final boolean exists(LocalMusicEntity entity, DatabaseWrapper wrapper) {
      // An id of 0 or below returns false without running a query; otherwise a count of rows
      // matching the primary key decides.
      return entity.getId() > 0L && SQLite.selectCountOf().from(LocalMusicEntity.class).where(new SQLOperator[]{this.getPrimaryConditionClause(entity)}).hasData(wrapper);
   }

   @Override
   public final String getCreationQuery() {
      // UNIQUE ON CONFLICT REPLACE on `path` means inserting a row whose path already exists
      // deletes the old row and keeps the new one, which gets a fresh autoincrement id.
      return "CREATE TABLE IF NOT EXISTS `music`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `artist` TEXT, `duration` INTEGER, `size` INTEGER, `md5` TEXT, `media_id` INTEGER, `album_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Omits `id` so SQLite assigns the next autoincrement value; 13 placeholders.
      return "INSERT INTO `music`(`path`,`filename`,`title`,`artist`,`duration`,`size`,`md5`,`media_id`,`album_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // Same insert with `id` added first, 14 placeholders, filled by bindToStatement.
      return "INSERT INTO `music`(`id`,`path`,`filename`,`title`,`artist`,`duration`,`size`,`md5`,`media_id`,`album_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // 14 SET slots plus the WHERE slot, 15 in all, filled by bindToUpdateStatement.
      return "UPDATE `music` SET `id`=?,`path`=?,`filename`=?,`title`=?,`artist`=?,`duration`=?,`size`=?,`md5`=?,`media_id`=?,`album_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `music` WHERE `id`=?";
   }

   @Override
   public final String getTableName() {
      // The backticks are part of the returned name, matching the quoting in the SQL strings.
      return "`music`";
   }
}
