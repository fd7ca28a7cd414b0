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
 * Row adapter for the `music` table; the bind methods must keep the column order of the SQL
 * strings below, or values land in the wrong columns.
 */
public final class LocalMusicEntity_Table extends f_2<LocalMusicEntity> {
   /**
    * Each column property names the SQL column; allColumns lists them in the same order as the
    * CREATE statement.
    */
   public static final c_2<Long> musicId = new c_2(LocalMusicEntity.class, "id");
   public static final c_2<String> musicPath = new c_2(LocalMusicEntity.class, "path");
   public static final c_2<String> musicFilename = new c_2(LocalMusicEntity.class, "filename");
   public static final c_2<String> musicTitle = new c_2(LocalMusicEntity.class, "title");
   public static final c_2<String> musicArtist = new c_2(LocalMusicEntity.class, "artist");
   public static final c_2<Long> musicDuration = new c_2(LocalMusicEntity.class, "duration");
   public static final c_2<Long> musicSize = new c_2(LocalMusicEntity.class, "size");
   public static final c_2<String> musicMd5 = new c_2(LocalMusicEntity.class, "md5");
   public static final c_2<Long> musicMediaId = new c_2(LocalMusicEntity.class, "media_id");
   public static final c_2<Long> musicAlbumId = new c_2(LocalMusicEntity.class, "album_id");
   public static final c_2<Integer> musicStatus = new c_2(LocalMusicEntity.class, "status");
   public static final c_2<Boolean> musicUploaded = new c_2(LocalMusicEntity.class, "uploaded");
   public static final c_2<Long> musicDateAdded = new c_2(LocalMusicEntity.class, "date_added");
   public static final c_2<Long> musicDateTaken = new c_2(LocalMusicEntity.class, "date_taken");
   public static final b_2<LocalMusicEntity> md5Index;
   public static final b_2<LocalMusicEntity> filenameIndex;
   public static final b_2<LocalMusicEntity> pathIndex;
   public static final a_2[] allColumns;

   static {
      // Non-unique indexes over md5, filename and path, so lookups by content hash or name avoid
      // full scans.
      md5Index = new b_2("music_dao_md5", false, LocalMusicEntity.class, new c_2[]{musicMd5});
      filenameIndex = new b_2("music_dao_filename", false, LocalMusicEntity.class, new c_2[]{musicFilename});
      pathIndex = new b_2("music_dao_path", false, LocalMusicEntity.class, new c_2[]{musicPath});
      // Order matches the column order in getCreationQuery and the update statement; keep them
      // aligned when adding a column.
      allColumns = new a_2[]{musicId, musicPath, musicFilename, musicTitle, musicArtist, musicDuration, musicSize, musicMd5, musicMediaId, musicAlbumId, musicStatus, musicUploaded, musicDateAdded, musicDateTaken};
   }

   public LocalMusicEntity_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   @Override
   public final Class<LocalMusicEntity> getModelClass() {
      return LocalMusicEntity.class;
   }

   @Override
   public final d.i.a.a.i.i.c_2<LocalMusicEntity> g() {
      return new d.i.a.a.i.i.a_2();
   }

   @Override
   public final a_2[] getAllColumnProperties() {
      return allColumns;
   }

   // Binds the id first, then all other columns after it.
   @Override
   public final void d(g_2 statement, LocalMusicEntity entity) {
      // The compiled insert names id as its first column, so the id goes at index 1 and the other
      // 13 columns follow at 2 through 14.
      statement.a(1, entity.getId());
      a(statement, entity, 1);
   }

   // Binds all columns, then the id again for the WHERE clause of the update.
   @Override
   public final void b(g_2 statement, LocalMusicEntity entity) {
      statement.a(1, entity.getId());
      // Null path, filename and md5 are stored as an empty string, and the cursor reader maps
      // missing values back to "", so these three columns never hold SQL NULL through this
      // adapter.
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

      // Title and artist go through the other bind call and, unlike path, get no empty-string
      // substitute.
      statement.b(4, entity.getTitle());
      statement.b(5, entity.getArtist());
      statement.a(6, entity.getDuration());
      statement.a(7, entity.getSize());
      if (entity.getMd5() != null) {
         statement.a(8, entity.getMd5());
      } else {
         statement.a(8, "");
      }

      statement.a(9, entity.getMediaId());
      statement.a(10, entity.getAlbumId());
      statement.a(11, entity.getStatus());
      // SQLite has no boolean type, so uploaded is stored as 1 or 0 in an INTEGER column.
      statement.a(12, (long)(entity.getUploaded() ? 1 : 0));
      statement.a(13, entity.getDateAdded());
      statement.a(14, entity.getDateTaken());
      // Index 15 fills the WHERE `id`=? of the update query, after the 14 SET values.
      statement.a(15, entity.getId());
   }

   // Condition matching the entity's primary key.
   @Override
   public final p b(LocalMusicEntity entity) {
      p group = p.o();
      group.a(musicId.a(Long.valueOf(entity.getId())));
      return group;
   }

   @Override
   public final void a(LocalMusicEntity entity, Number number) {
      entity.setId(number.longValue());
   }

   @Override
   public final Number d(LocalMusicEntity entity) {
      return entity.getId();
   }

   // Binds every column except the id, starting after the given offset.
   @Override
   public final void a(g_2 statement, LocalMusicEntity entity, int start) {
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

      statement.b(start + 3, entity.getTitle());
      statement.b(start + 4, entity.getArtist());
      statement.a(start + 5, entity.getDuration());
      statement.a(start + 6, entity.getSize());
      if (entity.getMd5() != null) {
         statement.a(start + 7, entity.getMd5());
      } else {
         statement.a(start + 7, "");
      }

      statement.a(start + 8, entity.getMediaId());
      statement.a(start + 9, entity.getAlbumId());
      statement.a(start + 10, entity.getStatus());
      statement.a(start + 11, (long)(entity.getUploaded() ? 1 : 0));
      statement.a(start + 12, entity.getDateAdded());
      statement.a(start + 13, entity.getDateTaken());
   }

   // Binds the id for the delete statement.
   @Override
   public final void a(g_2 statement, LocalMusicEntity entity) {
      statement.a(1, entity.getId());
   }

   @Override
   public final LocalMusicEntity c() {
      return new LocalMusicEntity();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   // Fills the entity from the current cursor row.
   @Override
   public final void a(j_2 cursor, LocalMusicEntity entity) {
      // The id is read with no default, unlike every other column here.
      entity.setId(cursor.b("id"));
      // Missing or NULL text reads back as "", matching the empty string written on bind.
      entity.setPath(cursor.a("path", ""));
      entity.setFilename(cursor.a("filename", ""));
      // Title and artist are read with no default, so they may come back null.
      entity.setTitle(cursor.c("title"));
      entity.setArtist(cursor.c("artist"));
      entity.setDuration(cursor.a("duration", 0L));
      entity.setSize(cursor.a("size", 0L));
      entity.setMd5(cursor.a("md5", ""));
      entity.setMediaId(cursor.a("media_id", 0L));
      entity.setAlbumId(cursor.a("album_id", 0L));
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
   public final boolean a(LocalMusicEntity entity, i_2 wrapper) {
      // Ids of 0 or below are treated as not yet saved and skip the query; otherwise a select
      // filtered on the primary key decides.
      return entity.getId() > 0L && s.b().a(LocalMusicEntity.class).a(new r[]{this.b(entity)}).d(wrapper);
   }

   @Override
   public final String getCreationQuery() {
      // UNIQUE ON CONFLICT REPLACE on path means inserting a second row with the same path deletes
      // the old row, giving the new row a new id.
      return "CREATE TABLE IF NOT EXISTS `music`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT UNIQUE ON CONFLICT REPLACE, `filename` TEXT, `title` TEXT, `artist` TEXT, `duration` INTEGER, `size` INTEGER, `md5` TEXT, `media_id` INTEGER, `album_id` INTEGER, `status` INTEGER, `uploaded` INTEGER, `date_added` INTEGER, `date_taken` INTEGER)";
   }

   @Override
   public final String getInsertStatementQuery() {
      // Leaves out id so AUTOINCREMENT assigns it; the 13 placeholders are bound by the offset
      // binder starting at 0.
      return "INSERT INTO `music`(`path`,`filename`,`title`,`artist`,`duration`,`size`,`md5`,`media_id`,`album_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `music`(`id`,`path`,`filename`,`title`,`artist`,`duration`,`size`,`md5`,`media_id`,`album_id`,`status`,`uploaded`,`date_added`,`date_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `music` SET `id`=?,`path`=?,`filename`=?,`title`=?,`artist`=?,`duration`=?,`size`=?,`md5`=?,`media_id`=?,`album_id`=?,`status`=?,`uploaded`=?,`date_added`=?,`date_taken`=? WHERE `id`=?";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `music` WHERE `id`=?";
   }

   @Override
   public final String getTableName() {
      return "`music`";
   }
}
