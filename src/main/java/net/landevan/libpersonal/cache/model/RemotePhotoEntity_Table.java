package net.landevan.libpersonal.cache.model;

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

public final class RemotePhotoEntity_Table extends f_2<RemotePhotoEntity> {

    public static final c_2<String> thumb480IvColumn =
      new c_2<>(RemotePhotoEntity.class, "thumb_480_iv");

    public static final c_2<String> thumb480Column =
      new c_2<>(RemotePhotoEntity.class, "thumb_480");

    public static final c_2<String> thumb1280Column =
      new c_2<>(RemotePhotoEntity.class, "thumb_1280");

    public static final c_2<String> thumb1280IvColumn =
      new c_2<>(RemotePhotoEntity.class, "thumb_1280_iv");

    public static final c_2<Long> fileSizeColumn =
      new c_2<>(RemotePhotoEntity.class, "file_size");

    public static final c_2<Integer> flagsColumn =
      new c_2<>(RemotePhotoEntity.class, "flags");

    public static final c_2<Long> lastModifiedColumn =
      new c_2<>(RemotePhotoEntity.class, "last_modified");

    public static final c_2<String> fileColumn =
      new c_2<>(RemotePhotoEntity.class, "file");

    public static final c_2<String> deviceColumn =
      new c_2<>(RemotePhotoEntity.class, "device");

    public static final c_2<String> ivColumn =
      new c_2<>(RemotePhotoEntity.class, "iv");

    public static final c_2<String> filenameColumn =
      new c_2<>(RemotePhotoEntity.class, "filename");

    public static final c_2<String> adataColumn =
      new c_2<>(RemotePhotoEntity.class, "adata");

    public static final c_2<String> md5Column =
      new c_2<>(RemotePhotoEntity.class, "md5");

    public static final c_2<Long> dateColumn =
      new c_2<>(RemotePhotoEntity.class, "date");

    public static final c_2<Long> widthColumn =
      new c_2<>(RemotePhotoEntity.class, "width");

    public static final c_2<Long> heightColumn =
      new c_2<>(RemotePhotoEntity.class, "height");

    public static final c_2<String> contentTypeColumn =
      new c_2<>(RemotePhotoEntity.class, "ctype");

    public static final c_2<Long> dateUploadedColumn =
      new c_2<>(RemotePhotoEntity.class, "date_uploaded");

    public static final c_2<Long> mediaIdColumn =
      new c_2<>(RemotePhotoEntity.class, "media_id");

    public static final c_2<String> pathColumn =
      new c_2<>(RemotePhotoEntity.class, "path");

    public static final c_2<Integer> statusColumn =
      new c_2<>(RemotePhotoEntity.class, "status");

    public static final c_2<Long> idColumn =
      new c_2<>(RemotePhotoEntity.class, "id");

    /**
     * The order follows the column order of the creation, insert and update queries. Keep these
     * lists in step when a column is added or moved.
     */
    public static final a_2[] allColumnProperties = new a_2[]{
      thumb480IvColumn,
      thumb480Column,
      thumb1280Column,
      thumb1280IvColumn,
      fileSizeColumn,
      flagsColumn,
      lastModifiedColumn,
      fileColumn,
      deviceColumn,
      ivColumn,
      filenameColumn,
      adataColumn,
      md5Column,
      dateColumn,
      widthColumn,
      heightColumn,
      contentTypeColumn,
      dateUploadedColumn,
      mediaIdColumn,
      pathColumn,
      statusColumn,
      idColumn
    };

    /**
     * This index is not unique, so several rows may share one md5. Uniqueness applies only to the
     * (file, md5) pair, through the table constraint.
     */
    public static final b_2<RemotePhotoEntity> photoMd5Index =
      new b_2<>("photo_md5", false,
        RemotePhotoEntity.class, md5Column);

    /**
     * This index is not unique either, so several rows may share one filename.
     */
    public static final b_2<RemotePhotoEntity> photoFilenameIndex =
      new b_2<>("photo_filename", false,
        RemotePhotoEntity.class, filenameColumn);

    public RemotePhotoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    // Binds the id first, then the remaining columns after it.
    @Override
    public final void d(g_2 databaseStatement, RemotePhotoEntity model) {
        databaseStatement.a(1, model.getId());
        a(databaseStatement, model, 1);
    }

    // Binds every column, then the id again for the WHERE clause of the update.
    @Override
    public final void b(g_2 databaseStatement, RemotePhotoEntity model) {
        databaseStatement.b(1, model.getThumb480Iv());
        databaseStatement.b(2, model.getThumb480());
        databaseStatement.b(3, model.getThumb1280());
        databaseStatement.b(4, model.getThumb1280Iv());
        databaseStatement.a(5, model.getSize());
        databaseStatement.a(6, model.getFlags());
        databaseStatement.a(7, model.getLastModified());
        // The columns file, md5 and path are never bound as NULL; a null value is written as an
        // empty string. SQLite treats NULLs as distinct under UNIQUE(`file`,`md5`), so storing ""
        // is what lets two rows that lack a file or md5 collide and replace each other.
        if (model.getFile() != null) {
            databaseStatement.a(8, model.getFile());
        } else {
            databaseStatement.a(8, "");
        }
        databaseStatement.b(9, model.getDevice());
        databaseStatement.b(10, model.getIv());
        databaseStatement.b(11, model.getFilename());
        databaseStatement.b(12, model.getAdata());
        if (model.getMd5() != null) {
            databaseStatement.a(13, model.getMd5());
        } else {
            databaseStatement.a(13, "");
        }
        databaseStatement.a(14, model.getDate());
        databaseStatement.a(15, model.getWidth());
        databaseStatement.a(16, model.getHeight());
        databaseStatement.b(17, model.getContentType());
        databaseStatement.a(18, model.getDateUploaded());
        databaseStatement.a(19, model.getMediaId());
        if (model.getPath() != null) {
            databaseStatement.a(20, model.getPath());
        } else {
            databaseStatement.a(20, "");
        }
        databaseStatement.a(21, model.getStatus());
        // The id is bound twice. Position 22 fills the `id`=? in the SET list, and position 23
        // fills the WHERE `id`=? that selects the row, so the update statement needs 23 values in
        // total.
        databaseStatement.a(22, model.getId());
        databaseStatement.a(23, model.getId());
    }

    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void a(g_2 databaseStatement, RemotePhotoEntity model, int start) {
        // Parameter positions run from 1+start to 21+start. With start 0 they match the 21
        // placeholders of the insert statement, where the id is left out. With start 1 they run
        // from 2 to 22.
        databaseStatement.b(1 + start, model.getThumb480Iv());
        databaseStatement.b(2 + start, model.getThumb480());
        databaseStatement.b(3 + start, model.getThumb1280());
        databaseStatement.b(4 + start, model.getThumb1280Iv());
        databaseStatement.a(5 + start, model.getSize());
        databaseStatement.a(6 + start, model.getFlags());
        databaseStatement.a(7 + start, model.getLastModified());
        if (model.getFile() != null) {
            databaseStatement.a(8 + start, model.getFile());
        } else {
            databaseStatement.a(8 + start, "");
        }
        databaseStatement.b(9 + start, model.getDevice());
        databaseStatement.b(10 + start, model.getIv());
        databaseStatement.b(11 + start, model.getFilename());
        databaseStatement.b(12 + start, model.getAdata());
        if (model.getMd5() != null) {
            databaseStatement.a(13 + start, model.getMd5());
        } else {
            databaseStatement.a(13 + start, "");
        }
        databaseStatement.a(14 + start, model.getDate());
        databaseStatement.a(15 + start, model.getWidth());
        databaseStatement.a(16 + start, model.getHeight());
        databaseStatement.b(17 + start, model.getContentType());
        databaseStatement.a(18 + start, model.getDateUploaded());
        databaseStatement.a(19 + start, model.getMediaId());
        if (model.getPath() != null) {
            databaseStatement.a(20 + start, model.getPath());
        } else {
            databaseStatement.a(20 + start, "");
        }
        databaseStatement.a(21 + start, model.getStatus());
    }

    // Binds the id for the delete statement.
    @Override
    public final void a(g_2 databaseStatement, RemotePhotoEntity model) {
        databaseStatement.a(1, model.getId());
    }

    // Fills the entity from the current cursor row.
    @Override
    public final void a(j_2 cursor, RemotePhotoEntity model) {
        model.setThumb480Iv(cursor.c("thumb_480_iv"));
        model.setThumb480(cursor.c("thumb_480"));
        model.setThumb1280(cursor.c("thumb_1280"));
        model.setThumb1280Iv(cursor.c("thumb_1280_iv"));
        // The file_size column maps to the size property, so the names of the column and the
        // property differ.
        model.setSize(cursor.b("file_size"));
        model.setFlags(cursor.a("flags"));
        model.setLastModified(cursor.b("last_modified"));
        // The file, md5 and path columns read back as "" when they are NULL, which mirrors how the
        // bind methods write nulls. The other text columns may come back as null.
        model.setFile(cursor.a("file", ""));
        model.setDevice(cursor.c("device"));
        model.setIv(cursor.c("iv"));
        model.setFilename(cursor.c("filename"));
        model.setAdata(cursor.c("adata"));
        model.setMd5(cursor.a("md5", ""));
        model.setDate(cursor.b("date"));
        model.setWidth(cursor.b("width"));
        model.setHeight(cursor.b("height"));
        // The ctype column maps to the contentType property.
        model.setContentType(cursor.c("ctype"));
        model.setDateUploaded(cursor.b("date_uploaded"));
        model.setMediaId(cursor.b("media_id"));
        model.setPath(cursor.a("path", ""));
        model.setStatus(cursor.a("status"));
        model.setId(cursor.b("id"));
    }

    // An entity with a positive id exists if a row matches its primary key.
    @Override
    public final boolean a(RemotePhotoEntity model, i_2 database) {
        // An entity with an id of 0 or below skips the query and is treated as absent. Only a
        // positive id leads to a lookup by primary key.
        return model.getId() > 0L
          && s.b().a(RemotePhotoEntity.class).a(new r[]{b(model)}).d(database);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This names the AUTOINCREMENT primary key from the creation query, so it must stay in
        // step with that column.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This statement has 22 placeholders and lists the id last, after the 21 data columns.
        return "INSERT OR REPLACE INTO `photos`(`thumb_480_iv`,`thumb_480`,`thumb_1280`,`thumb_1280_iv`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // UNIQUE(`file`,`md5`) ON CONFLICT REPLACE means that inserting a row whose file and md5
        // pair already exists deletes the old row, along with its id, and keeps the new one. The
        // id is AUTOINCREMENT, so ids are not reused after a delete.
        return "CREATE TABLE IF NOT EXISTS `photos`(`thumb_480_iv` TEXT, `thumb_480` TEXT, `thumb_1280` TEXT, `thumb_1280_iv` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `width` INTEGER, `height` INTEGER, `ctype` TEXT, `date_uploaded` INTEGER, `media_id` INTEGER, `path` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }

    @Override
    public final Class<RemotePhotoEntity> getModelClass() {
        return RemotePhotoEntity.class;
    }

    @Override
    public final d.i.a.a.b.b_2 getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE form of the insert statements and the ON CONFLICT
        // REPLACE on the unique constraint.
        return d.i.a.a.b.b_2.REPLACE;
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Only the id is bound for a delete, which the single-argument bind method does at
        // position 1.
        return "DELETE FROM `photos` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id is left out here, so SQLite assigns it. The new value is handed back through the
        // id setter further below.
        return "INSERT OR REPLACE INTO `photos`(`thumb_480_iv`,`thumb_480`,`thumb_1280`,`thumb_1280_iv`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    // Condition matching this entity's primary key.
    @Override
    public final p b(RemotePhotoEntity model) {
        p clause = p.o();
        // This builds the condition `id` = model id. It is used by the existence check above.
        clause.a(idColumn.a(Long.valueOf(model.getId())));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`photos`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are 22 SET columns including the id, plus one WHERE placeholder, which makes 23 in
        // total.
        return "UPDATE `photos` SET `thumb_480_iv`=?,`thumb_480`=?,`thumb_1280`=?,`thumb_1280_iv`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`width`=?,`height`=?,`ctype`=?,`date_uploaded`=?,`media_id`=?,`path`=?,`status`=?,`id`=? WHERE `id`=?";
    }

    // Creates an empty entity.
    @Override
    public final RemotePhotoEntity c() {
        return new RemotePhotoEntity();
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return allColumnProperties;
    }

    // Returns the auto-incremented id.
    @Override
    public final Number d(RemotePhotoEntity model) {
        return model.getId();
    }

    // Stores the auto-incremented id.
    @Override
    public final void a(RemotePhotoEntity model, Number id) {
        // The generated key arrives as a Number and is narrowed to a long, matching the INTEGER id
        // column.
        model.setId(id.longValue());
    }

    // Creates the model cache.
    @Override
    public final d.i.a.a.i.i.c_2
      <RemotePhotoEntity>
    g() {
        return new d.i.a.a.i.i.a_2<RemotePhotoEntity>();
    }
}
