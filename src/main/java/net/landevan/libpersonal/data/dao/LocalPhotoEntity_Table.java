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
 * Row adapter for the `photos` table; the bind methods must keep the column order of the SQL
 * strings below, or values land in the wrong columns.
 */
public final class LocalPhotoEntity_Table extends f_2<LocalPhotoEntity> {
   public static final c_2<Long> photoId = new c_2(LocalPhotoEntity.class, "id");
   public static final c_2<String> photoPath = new c_2(LocalPhotoEntity.class, "path");
   public static final c_2<String> photoFilename = new c_2(LocalPhotoEntity.class, "filename");
   public static final c_2<String> photoTitle = new c_2(LocalPhotoEntity.class, "title");
   public static final c_2<String> photoMd5 = new c_2(LocalPhotoEntity.class, "md5");
   public static final c_2<Long> photoSize = new c_2(LocalPhotoEntity.class, "size");
   public static final c_2<Long> photoMediaId = new c_2(LocalPhotoEntity.class, "media_id");
   public static final c_2<Integer> photoStatus = new c_2(LocalPhotoEntity.class, "status");
   public static final c_2<Boolean> photoUploaded = new c_2(LocalPhotoEntity.class, "uploaded");
   public static final c_2<Long> photoDateAdded = new c_2(LocalPhotoEntity.class, "date_added");
   public static final c_2<Long> photoDateTaken = new c_2(LocalPhotoEntity.class, "date_taken");
   public static final b_2<LocalPhotoEntity> md5Index;
   public static final b_2<LocalPhotoEntity> filenameIndex;
   public static final b_2<LocalPhotoEntity> pathIndex;
   public static final a_2[] allColumns;

   static {
      // Non-unique indexes over md5, filename and path, so lookups by content hash or name avoid
      // full scans.
      md5Index = new b_2("photo_dao_md5", false, LocalPhotoEntity.class, new c_2[]{photoMd5});
      filenameIndex = new b_2("photo_dao_filename", false, LocalPhotoEntity.class, new c_2[]{photoFilename});
      pathIndex = new b_2("photo_dao_path", false, LocalPhotoEntity.class, new c_2[]{photoPath});
      // Order matches the column order in getCreationQuery and the update statement; keep them
      // aligned when adding a column.
      allColumns = new a_2[]{photoId, photoPath, photoFilename, photoTitle, photoMd5, photoSize, photoMediaId, photoStatus, photoUploaded, photoDateAdded, photoDateTaken};
   }

   public LocalPhotoEntity_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   @Override
   public final Class<LocalPhotoEntity> getModelClass() {
      return LocalPhotoEntity.class;
   }

   @Override
   public final d.i.a.a.i.i.c_2<LocalPhotoEntity> g() {
      return new d.i.a.a.i.i.a_2();
   }

   @Override
   public final a_2[] getAllColumnProperties() {
      return allColumns;
   }

   // Binds the id first, then all other columns after it.
   @Override
   public final void d(g_2 statement, LocalPhotoEntity entity) {
      // The compiled insert names id first, so the id goes at index 1 and the other 10 columns
      // follow at 2 through 11.
      statement.a(1, entity.getId());
      a(statement, entity, 1);
   }

   // Binds all columns, then the id again for the WHERE clause of the update.
   @Override
   public final void b(g_2 statement, LocalPhotoEntity entity) {
      statement.a(1, entity.getId());
      // Null path, filename, title and md5 are stored as an empty string; unlike music, title gets
      // the same treatment here.
      if (entity.getPath() != null) {
         statement.a(2, entity.getPath());
      } else {
         statement.a(2, "");
      }

      if (entity.getFilename() != null) {
         statement.a(3, entity.getFilename());
      } else {
         statement.a(3, "");
      }

      if (entity.getTitle() != null) {
         statement.a(4, entity.getTitle());
      } else {
         statement.a(4, "");
      }

      if (entity.getMd5() != null) {
         statement.a(5, entity.getMd5());
      } else {
         statement.a(5, "");
      }

      statement.a(6, entity.getSize());
      statement.a(7, entity.getMediaId());
      statement.a(8, entity.getStatus());
      // SQLite has no boolean type, so uploaded is stored as 1 or 0 in an INTEGER column.
      statement.a(9, (long)(entity.getUploaded() ? 1 : 0));
      statement.a(10, entity.getDateAdded());
      statement.a(11, entity.getDateTaken());
      // Index 12 fills the WHERE `id`=? of the update query, after the 11 SET values.
      statement.a(12, entity.getId());
   }

   // Condition matching the entity's primary key.
   @Override
   public final p b(LocalPhotoEntity entity) {
      p group = p.o();
      group.a(photoId.a(Long.valueOf(entity.getId())));
      return group;
   }

   @Override
   public final void a(LocalPhotoEntity entity, Number number) {
      entity.setId(number.longValue());
   }

   @Override
   public final Number d(LocalPhotoEntity entity) {
      return entity.getId();
   }

   // Binds every column except the id, starting after the given offset.
   @Override
   public final void a(g_2 statement, LocalPhotoEntity entity, int start) {
      if (entity.getPath() != null) {
         statement.a(start + 1, entity.getPath());
      } else {
         statement.a(start + 1, "");
      }

      if (entity.getFilename() != null) {
         statement.a(start + 2, entity.getFilename());
      } else {
         statement.a(start + 2, "");
      }

      if (entity.getTitle() != null) {
         statement.a(start + 3, entity.getTitle());
      } else {
         statement.a(start + 3, "");
      }

      if (entity.getMd5() != null) {
         statement.a(start + 4, entity.getMd5());
      } else {
         statement.a(start + 4, "");
      }

      statement.a(start + 5, entity.getSize());
      statement.a(start + 6, entity.getMediaId());
      statement.a(start + 7, entity.getStatus());
      statement.a(start + 8, (long)(entity.getUploaded() ? 1 : 0));
      statement.a(start + 9, entity.getDateAdded());
      statement.a(start + 10, entity.getDateTaken());
   }

   // Binds the id for the delete statement.
   @Override
   public final void a(g_2 statement, LocalPhotoEntity entity) {
      statement.a(1, entity.getId());
   }

   @Override
   public final LocalPhotoEntity c() {
      return new LocalPhotoEntity();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   // Fills the entity from the current cursor row.
   @Override
   public final void a(j_2 cursor, LocalPhotoEntity entity) {
      // The id is read with no default; all other columns fall back to "" or 0 when missing or
      // NULL.
      entity.setId(cursor.b("id"));
      entity.setPath(cursor.a("path", ""));
      entity.setFilename(cursor.a("filename", ""));
      entity.setTitle(cursor.a("title", ""));
      entity.setMd5(cursor.a("md5", ""));
      entity.setSize(cursor.a("size", 0L));
      entity.setMediaId(cursor.a("media_id", 0L));
      entity.setStatus(cursor.a("status", 0));
      // An absent column (index -1) or a NULL value leaves uploaded false rather than failing the
      // read.
      int columnIndex = cursor.getColumnIndex("uploaded");
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setUploaded(cursor.a(columnIndex));
      } else {
         entity.setUploaded(false);
      }

      entity.setDateAdded(cursor.a("date_added", (long)0));
      entity.setDateTaken(cursor.a("date_taken", (long)0));
   }

   // Whether a row with the entity's id exists.
   @Override
   public final boolean a(LocalPhotoEntity entity, i_2 wrapper) {
      // Ids of 0 or below are treated as not yet saved and skip the query; otherwise a select
      // filtered on the primary key decides.
      return entity.getId() > 0L && s.b().a(LocalPhotoEntity.class).a(new r[]{this.b(entity)}).d(wrapper);
   }

   @Override
   public final String getCreationQuery() {
      // UNIQUE ON CONFLICT REPLACE on path means inserting a second row with the same path deletes
      // the old row, giving the new row a new id.
      return "CREATE TABLE IF NOT EXISTS `photos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `md5` TEXT, `size` INTEGER, `media_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves out id so AUTOINCREMENT assigns it; the 10 placeholders are bound by the offset
      // binder starting at 0.
      return "INSERT INTO `photos`(`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `photos`(`id`,`path`,`filename`,`title`,`md5`,`size`,`media_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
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
