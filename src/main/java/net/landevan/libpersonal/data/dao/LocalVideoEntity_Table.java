package net.landevan.libpersonal.data.dao;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.p;
import d.i.a.a.i.f.r;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.z.a_2;
import d.i.a.a.i.f.z.b_2;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.f_2;
import d.i.a.a.j.m.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Maps LocalVideoEntity to the `videos` table; each bind method's parameter indexes must follow
 * the column order of the matching SQL string below.
 */
public final class LocalVideoEntity_Table extends f_2<LocalVideoEntity> {
   public static final c_2<Long> id;
   public static final c_2<String> path;
   public static final c_2<String> filename;
   public static final c_2<String> title;
   public static final c_2<String> md5;
   public static final c_2<Long> size;
   public static final c_2<Long> mediaId;
   public static final c_2<Integer> status;
   public static final c_2<Boolean> uploaded;
   public static final c_2<Long> dateAdded;
   public static final c_2<Long> dateTaken;
   public static final a_2[] columns;
   public static final b_2<LocalVideoEntity> md5Index;
   public static final b_2<LocalVideoEntity> filenameIndex;
   public static final b_2<LocalVideoEntity> pathIndex;

   static {
      id = new c_2<>(LocalVideoEntity.class, "id");
      path = new c_2<>(LocalVideoEntity.class, "path");
      filename = new c_2<>(LocalVideoEntity.class, "filename");
      title = new c_2<>(LocalVideoEntity.class, "title");
      c_2<String> md5Column = new c_2<>(LocalVideoEntity.class, "md5");
      md5 = md5Column;
      size = new c_2<>(LocalVideoEntity.class, "size");
      mediaId = new c_2<>(LocalVideoEntity.class, "media_id");
      status = new c_2<>(LocalVideoEntity.class, "status");
      uploaded = new c_2<>(LocalVideoEntity.class, "uploaded");
      dateAdded = new c_2<>(LocalVideoEntity.class, "date_added");
      dateTaken = new c_2<>(LocalVideoEntity.class, "date_taken");
      // Order matches the column order of the INSERT and UPDATE strings, with id first.
      columns = new a_2[]{id, path, filename, title, md5Column, size, mediaId, status, uploaded, dateAdded, dateTaken};
      // None of the three indexes is unique; uniqueness of path comes from the table definition
      // instead.
      md5Index = new b_2<>("video_dao_md5", false, LocalVideoEntity.class, md5Column);
      filenameIndex = new b_2<>("video_dao_filename", false, LocalVideoEntity.class, filename);
      pathIndex = new b_2<>("video_dao_path", false, LocalVideoEntity.class, path);
   }

   public LocalVideoEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void a(g_2 statement, LocalVideoEntity entity) {
      statement.a(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void d(g_2 statement, LocalVideoEntity entity) {
      statement.a(1, entity.getId());
      // Passing 1 as start shifts the other columns to indexes 2 to 11, after the id at index 1,
      // matching the eleven placeholders of the compiled insert.
      this.a(statement, entity, 1);
   }

   // Binds every column except the id, offset by start; null strings are stored as "".
   @Override
   public final void a(g_2 statement, LocalVideoEntity entity, int start) {
      // A null string is bound as "" and not as SQL NULL, so a null path, filename, title or md5
      // reads back as "" and never as null.
      if(entity.getPath() != null) {
         statement.a(1 + start, entity.getPath());
      } else {
         statement.a(1 + start, "");
      }

      if(entity.getFilename() != null) {
         statement.a(start + 2, entity.getFilename());
      } else {
         statement.a(start + 2, "");
      }

      if(entity.getTitle() != null) {
         statement.a(start + 3, entity.getTitle());
      } else {
         statement.a(start + 3, "");
      }

      if(entity.getMd5() != null) {
         statement.a(start + 4, entity.getMd5());
      } else {
         statement.a(start + 4, "");
      }

      statement.a(start + 5, entity.getSize());
      statement.a(start + 6, entity.getMediaId());
      statement.a(start + 7, entity.getStatus());
      // uploaded is stored as 0 or 1 because the column is INTEGER.
      statement.a(start + 8, entity.getUploaded() ? 1L : 0L);
      statement.a(start + 9, entity.getDateAdded());
      statement.a(start + 10, entity.getDateTaken());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void b(g_2 statement, LocalVideoEntity entity) {
      // Index 1 fills the `id`=? in SET; index 12 fills the WHERE `id`=?, so both carry the same
      // id and the row keeps its key.
      statement.a(1, entity.getId());
      if(entity.getPath() != null) {
         statement.a(2, entity.getPath());
      } else {
         statement.a(2, "");
      }

      if(entity.getFilename() != null) {
         statement.a(3, entity.getFilename());
      } else {
         statement.a(3, "");
      }

      if(entity.getTitle() != null) {
         statement.a(4, entity.getTitle());
      } else {
         statement.a(4, "");
      }

      if(entity.getMd5() != null) {
         statement.a(5, entity.getMd5());
      } else {
         statement.a(5, "");
      }

      statement.a(6, entity.getSize());
      statement.a(7, entity.getMediaId());
      statement.a(8, entity.getStatus());
      statement.a(9, entity.getUploaded() ? 1L : 0L);
      statement.a(10, entity.getDateAdded());
      statement.a(11, entity.getDateTaken());
      statement.a(12, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final p b(LocalVideoEntity entity) {
      p clause = p.o();
      clause.a(id.a(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final a_2[] getAllColumnProperties() {
      return columns;
   }

   @Override
   public final d.i.a.a.i.i.c_2<LocalVideoEntity> g() {
      return new d.i.a.a.i.i.a_2<>();
   }

   // Loads the entity from the cursor, using defaults for missing values.
   @Override
   public final void a(j_2 cursor, LocalVideoEntity entity) {
      entity.setId(cursor.b("id"));
      // Missing or NULL values fall back to "" or 0, so a loaded entity never holds null strings
      // from this method.
      entity.setPath(cursor.a("path", ""));
      entity.setFilename(cursor.a("filename", ""));
      entity.setTitle(cursor.a("title", ""));
      entity.setMd5(cursor.a("md5", ""));
      entity.setSize(cursor.a("size", (long)0));
      entity.setMediaId(cursor.a("media_id", (long)0));
      entity.setStatus(cursor.a("status", 0));
      int columnIndex = cursor.getColumnIndex("uploaded");
      // A missing column (index -1) or a NULL value yields false, matching the 0 stored for false.
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setUploaded(cursor.a(columnIndex));
      } else {
         entity.setUploaded(false);
      }

      entity.setDateAdded(cursor.a("date_added", (long)0));
      entity.setDateTaken(cursor.a("date_taken", (long)0));
   }

   @Override
   public final void a(LocalVideoEntity entity, Number number) {
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean a(LocalVideoEntity entity, i_2 database) {
      // An id of 0 or less is treated as not yet inserted, so no query runs; the id-only condition
      // means a row with the same path but another id does not count.
      return entity.getId() > 0L && s.b().a(LocalVideoEntity.class).a(new r[]{this.b(entity)}).d(database);
   }

   @Override
   public final LocalVideoEntity c() {
      return new LocalVideoEntity();
   }

   @Override
   public final Class<LocalVideoEntity> getModelClass() {
      return LocalVideoEntity.class;
   }

   @Override
   public final Number d(LocalVideoEntity entity) {
      return entity.getId();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `videos`(`id`,`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // UNIQUE ON CONFLICT REPLACE on path means inserting a second row with an existing path
      // deletes the old row and gives the new one a new id.
      return "CREATE TABLE IF NOT EXISTS `videos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `md5` TEXT, `size` INTEGER, `media_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `videos` WHERE `id`=?";
   }

   @Override
   public final String getInsertStatementQuery() {
      // id is left out so AUTOINCREMENT assigns it; the bind with start 0 fills indexes 1 to 10.
      return "INSERT INTO `videos`(`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      return "`videos`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `videos` SET `id`=?,`path`=?,`filename`=?,`title`=?,`md5`=?,`size`=?,`media_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
   }
}
