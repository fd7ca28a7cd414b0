package net.landevan.libpersonal.data.dao;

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
 * Maps UploadQueueEntity to `upload_queue`; both inserts and updates use REPLACE on conflict.
 */
public final class UploadQueueEntity_Table extends f_2<UploadQueueEntity> {
   public static final c_2<Long> id;
   public static final c_2<String> path;
   public static final c_2<String> hash;
   public static final c_2<Long> dateAdded;
   public static final c_2<Long> dateTaken;
   public static final c_2<Long> size;
   public static final c_2<Integer> type;
   public static final c_2<Boolean> overwrite;
   public static final c_2<Long> progress;
   public static final c_2<Boolean> auto;
   public static final c_2<Integer> status;
   public static final c_2<Long> mediaId;
   public static final c_2<Long> localId;
   public static final a_2[] columns;

   static {
      id = new c_2<>(UploadQueueEntity.class, "id");
      path = new c_2<>(UploadQueueEntity.class, "path");
      hash = new c_2<>(UploadQueueEntity.class, "hash");
      dateAdded = new c_2<>(UploadQueueEntity.class, "date_added");
      dateTaken = new c_2<>(UploadQueueEntity.class, "date_taken");
      size = new c_2<>(UploadQueueEntity.class, "size");
      type = new c_2<>(UploadQueueEntity.class, "type");
      overwrite = new c_2<>(UploadQueueEntity.class, "overwrite");
      progress = new c_2<>(UploadQueueEntity.class, "progress");
      auto = new c_2<>(UploadQueueEntity.class, "auto");
      status = new c_2<>(UploadQueueEntity.class, "status");
      mediaId = new c_2<>(UploadQueueEntity.class, "media_id");
      localId = new c_2<>(UploadQueueEntity.class, "local_id");
      columns = new a_2[]{id, path, hash, dateAdded, dateTaken, size, type, overwrite, progress, auto, status, mediaId, localId};
   }

   public UploadQueueEntity_Table(DatabaseDefinition definition) {
      super(definition);
   }

   // Binds the id for the delete statement.
   @Override
   public final void a(g_2 statement, UploadQueueEntity entity) {
      statement.a(1, entity.getId());
   }

   // Binds the id first, then the remaining columns after it.
   @Override
   public final void d(g_2 statement, UploadQueueEntity entity) {
      statement.a(1, entity.getId());
      // Start 1 moves path through local_id to indexes 2 to 13, after the id at index 1, matching
      // the thirteen placeholders of the compiled insert.
      this.a(statement, entity, 1);
   }

   // Binds every column except the id, offset by start; booleans are stored as 0/1.
   @Override
   public final void a(g_2 statement, UploadQueueEntity entity, int start) {
      statement.b(start + 1, entity.getPath());
      statement.b(start + 2, entity.getHash());
      statement.a(start + 3, entity.getDateAdded());
      statement.a(start + 4, entity.getDateTaken());
      statement.a(start + 5, entity.getSize());
      statement.a(start + 6, entity.getType());
      // overwrite and auto are stored as 0 or 1; the two ternaries are written differently but
      // give the same mapping.
      statement.a(start + 7, entity.getOverwrite() ? 1L : 0L);
      statement.a(start + 8, entity.getProgress());
      statement.a(start + 9, !entity.getAuto() ? 0L : 1L);
      statement.a(start + 10, entity.getStatus());
      statement.a(start + 11, entity.getMediaId());
      statement.a(start + 12, entity.getLocalId());
   }

   // Binds all columns for the update, then the id for its WHERE clause.
   @Override
   public final void b(g_2 statement, UploadQueueEntity entity) {
      // Index 1 fills the `id`=? in SET and index 14 the WHERE `id`=?; both carry the same id.
      statement.a(1, entity.getId());
      statement.b(2, entity.getPath());
      statement.b(3, entity.getHash());
      statement.a(4, entity.getDateAdded());
      statement.a(5, entity.getDateTaken());
      statement.a(6, entity.getSize());
      statement.a(7, entity.getType());
      statement.a(8, entity.getOverwrite() ? 1L : 0L);
      statement.a(9, entity.getProgress());
      statement.a(10, !entity.getAuto() ? 0L : 1L);
      statement.a(11, entity.getStatus());
      statement.a(12, entity.getMediaId());
      statement.a(13, entity.getLocalId());
      statement.a(14, entity.getId());
   }

   // Condition matching the entity by its id.
   @Override
   public final p b(UploadQueueEntity entity) {
      p clause = p.o();
      clause.a(id.a(Long.valueOf(entity.getId())));
      return clause;
   }

   @Override
   public final a_2[] getAllColumnProperties() {
      return columns;
   }

   @Override
   public final d.i.a.a.i.i.c_2<UploadQueueEntity> g() {
      return new d.i.a.a.i.i.a_2<>();
   }

   // Loads the entity from the cursor; missing booleans default to false.
   @Override
   public final void a(j_2 cursor, UploadQueueEntity entity) {
      entity.setId(cursor.b("id"));
      entity.setPath(cursor.c("path"));
      entity.setHash(cursor.c("hash"));
      entity.setDateAdded(cursor.b("date_added"));
      entity.setDateTaken(cursor.b("date_taken"));
      entity.setSize(cursor.b("size"));
      entity.setType(cursor.a("type"));
      // The same columnIndex variable is reused for auto; a missing or NULL boolean reads as
      // false.
      int columnIndex = cursor.getColumnIndex("overwrite");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setOverwrite(cursor.a(columnIndex));
      } else {
         entity.setOverwrite(false);
      }

      entity.setProgress(cursor.b("progress"));
      columnIndex = cursor.getColumnIndex("auto");
      if(columnIndex != -1 && !cursor.isNull(columnIndex)) {
         entity.setAuto(cursor.a(columnIndex));
      } else {
         entity.setAuto(false);
      }

      entity.setStatus(cursor.a("status"));
      entity.setMediaId(cursor.b("media_id"));
      entity.setLocalId(cursor.b("local_id"));
   }

   @Override
   public final void a(UploadQueueEntity entity, Number number) {
      entity.setId(number.longValue());
   }

   // True when the entity has an id and a row with that id exists.
   @Override
   public final boolean a(UploadQueueEntity entity, i_2 database) {
      // Ids of 0 or less count as not yet inserted, so no query runs.
      return entity.getId() > 0L && s.b().a(UploadQueueEntity.class).a(new r[]{this.b(entity)}).d(database);
   }

   @Override
   public final UploadQueueEntity c() {
      return new UploadQueueEntity();
   }

   @Override
   public final Class<UploadQueueEntity> getModelClass() {
      return UploadQueueEntity.class;
   }

   @Override
   public final Number d(UploadQueueEntity entity) {
      return entity.getId();
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public final String getCompiledStatementQuery() {
      // INSERT OR REPLACE matches the REPLACE returned by getInsertOnConflictAction; changing one
      // without the other makes them disagree.
      return "INSERT OR REPLACE INTO `upload_queue`(`id`,`path`,`hash`,`date_added`,`date_taken`,`size`,`type`,`overwrite`,`progress`,`auto`,`status`,`media_id`,`local_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // Rows are unique per (path, hash); queuing the same pair again replaces the old row, which
      // takes the old id and progress with it.
      return "CREATE TABLE IF NOT EXISTS `upload_queue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `hash` TEXT, `date_added` INTEGER, `date_taken` INTEGER, `size` INTEGER, `type` INTEGER, `overwrite` INTEGER, `progress` INTEGER, `auto` INTEGER, `status` INTEGER, `media_id` INTEGER, `local_id` INTEGER, UNIQUE(`path`,`hash`) ON CONFLICT REPLACE)";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `upload_queue` WHERE `id`=?";
   }

   @Override
   public final b_2 getInsertOnConflictAction() {
      return b_2.REPLACE;
   }

   @Override
   public final String getInsertStatementQuery() {
      // id is left out so AUTOINCREMENT assigns it; a replaced row gets a fresh id.
      return "INSERT OR REPLACE INTO `upload_queue`(`path`,`hash`,`date_added`,`date_taken`,`size`,`type`,`overwrite`,`progress`,`auto`,`status`,`media_id`,`local_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getTableName() {
      return "`upload_queue`";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // UPDATE OR REPLACE means an update that collides on (path, hash) with another row deletes
      // that other row instead of failing.
      return "UPDATE OR REPLACE `upload_queue` SET `id`=?,`path`=?,`hash`=?,`date_added`=?,`date_taken`=?,`size`=?,`type`=?,`overwrite`=?,`progress`=?,`auto`=?,`status`=?,`media_id`=?,`local_id`=? WHERE `id`=?";
   }

   @Override
   public final b_2 getUpdateOnConflictAction() {
      return b_2.REPLACE;
   }
}
