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

/**
 * Table adapter for the `videos` table. Every statement binder below must keep its placeholder
 * order in step with the matching SQL string, because binding is purely positional.
 */
public final class RemoteVideoEntity_Table extends f_2<RemoteVideoEntity> {
    public static final c_2<Long> idColumn;
    public static final c_2<String> transcodedColumn;
    public static final c_2<String> thumb480IvColumn;
    public static final c_2<String> thumb480Column;
    public static final c_2<String> transcodedIvColumn;
    public static final c_2<String> transcodedFileSizeColumn;
    public static final c_2<Long> fileSizeColumn;
    public static final c_2<Integer> flagsColumn;
    public static final c_2<Long> lastModifiedColumn;
    public static final c_2<String> fileColumn;
    public static final c_2<String> deviceColumn;
    public static final c_2<String> ivColumn;
    public static final c_2<String> filenameColumn;
    public static final c_2<String> adataColumn;
    public static final c_2<String> md5Column;
    public static final c_2<Long> dateColumn;
    public static final c_2<Long> widthColumn;
    public static final c_2<Long> heightColumn;
    public static final c_2<String> contentTypeColumn;
    public static final c_2<Long> dateUploadedColumn;
    public static final c_2<Long> mediaIdColumn;
    public static final c_2<String> pathColumn;
    public static final c_2<Integer> statusColumn;
    public static final a_2[] allColumns;
    // Index properties on the md5 and filename columns.
    public static final b_2<RemoteVideoEntity> videoMd5Index;
    public static final b_2<RemoteVideoEntity> videoFilenameIndex;

    public RemoteVideoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final d.i.a.a.i.i.c_2<RemoteVideoEntity> g() {
        return new d.i.a.a.i.i.a_2<>();
    }

    public final String getCreationQuery() {
        // UNIQUE(`file`,`md5`) ON CONFLICT REPLACE means a row that repeats an existing file/md5
        // pair deletes the older row, old id included, and takes its place. Null file and md5 are
        // written as "" elsewhere, so two rows with both missing also collide here.
        return "CREATE TABLE IF NOT EXISTS `videos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `transcoded` TEXT, `thumb_480_iv` TEXT, `thumb_480` TEXT, `transcoded_iv` TEXT, `transcoded_file_size` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `width` INTEGER, `height` INTEGER, `ctype` TEXT, `date_uploaded` INTEGER, `media_id` INTEGER, `path` TEXT, `status` INTEGER, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }

    /**
     * Binds the full-row insert (getCompiledStatementQuery): id goes to slot 1, then the shared
     * binder fills slots 2..23 because it is called with an offset of 1.
     */
    public final void d(g_2 databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.a(1, remoteVideoEntity.getId());
        a(databaseStatement, remoteVideoEntity, 1);
    }

    /**
     * Binds getUpdateStatementQuery. Slots 1..23 are the SET values, and slot 24 is the WHERE
     * `id`, so the id is bound twice.
     */
    public final void b(g_2 databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.a(1, remoteVideoEntity.getId());
        databaseStatement.b(2, remoteVideoEntity.getTranscoded());
        databaseStatement.b(3, remoteVideoEntity.getThumb480Iv());
        databaseStatement.b(4, remoteVideoEntity.getThumb480());
        databaseStatement.b(5, remoteVideoEntity.getTranscodedIv());
        databaseStatement.b(6, remoteVideoEntity.getTranscodedFileSize());
        databaseStatement.a(7, remoteVideoEntity.getSize());
        databaseStatement.a(8, remoteVideoEntity.getFlags());
        databaseStatement.a(9, remoteVideoEntity.getLastModified());
        // file, md5 and path are never bound as SQL NULL. A missing value becomes "", which keeps
        // the UNIQUE(`file`,`md5`) rule comparing real values.
        if (remoteVideoEntity.getFile() != null) {
            databaseStatement.a(10, remoteVideoEntity.getFile());
        } else {
            databaseStatement.a(10, "");
        }
        databaseStatement.b(11, remoteVideoEntity.getDevice());
        databaseStatement.b(12, remoteVideoEntity.getIv());
        databaseStatement.b(13, remoteVideoEntity.getFilename());
        databaseStatement.b(14, remoteVideoEntity.getAdata());
        if (remoteVideoEntity.getMd5() != null) {
            databaseStatement.a(15, remoteVideoEntity.getMd5());
        } else {
            databaseStatement.a(15, "");
        }
        databaseStatement.a(16, remoteVideoEntity.getDate());
        databaseStatement.a(17, remoteVideoEntity.getWidth());
        databaseStatement.a(18, remoteVideoEntity.getHeight());
        databaseStatement.b(19, remoteVideoEntity.getContentType());
        databaseStatement.a(20, remoteVideoEntity.getDateUploaded());
        databaseStatement.a(21, remoteVideoEntity.getMediaId());
        if (remoteVideoEntity.getPath() != null) {
            databaseStatement.a(22, remoteVideoEntity.getPath());
        } else {
            databaseStatement.a(22, "");
        }
        databaseStatement.a(23, remoteVideoEntity.getStatus());
        databaseStatement.a(24, remoteVideoEntity.getId());
    }

    public final d.i.a.a.b.b_2 getInsertOnConflictAction() {
        return d.i.a.a.b.b_2.REPLACE;
    }

    /**
     * Reads one cursor row into the entity. file, md5 and path fall back to "" when the column is
     * null, mirroring how they are written.
     */
    public final void a(j_2 asyncDatabaseStatement, RemoteVideoEntity remoteVideoEntity) {
        remoteVideoEntity.setId(asyncDatabaseStatement.b("id"));
        remoteVideoEntity.setTranscoded(asyncDatabaseStatement.c("transcoded"));
        remoteVideoEntity.setThumb480Iv(asyncDatabaseStatement.c("thumb_480_iv"));
        remoteVideoEntity.setThumb480(asyncDatabaseStatement.c("thumb_480"));
        remoteVideoEntity.setTranscodedIv(asyncDatabaseStatement.c("transcoded_iv"));
        remoteVideoEntity.setTranscodedFileSize(asyncDatabaseStatement.c("transcoded_file_size"));
        remoteVideoEntity.setSize(asyncDatabaseStatement.b("file_size"));
        remoteVideoEntity.setFlags(asyncDatabaseStatement.a("flags"));
        remoteVideoEntity.setLastModified(asyncDatabaseStatement.b("last_modified"));
        remoteVideoEntity.setFile(asyncDatabaseStatement.a("file", ""));
        remoteVideoEntity.setDevice(asyncDatabaseStatement.c("device"));
        remoteVideoEntity.setIv(asyncDatabaseStatement.c("iv"));
        remoteVideoEntity.setFilename(asyncDatabaseStatement.c("filename"));
        remoteVideoEntity.setAdata(asyncDatabaseStatement.c("adata"));
        remoteVideoEntity.setMd5(asyncDatabaseStatement.a("md5", ""));
        remoteVideoEntity.setDate(asyncDatabaseStatement.b("date"));
        remoteVideoEntity.setWidth(asyncDatabaseStatement.b("width"));
        remoteVideoEntity.setHeight(asyncDatabaseStatement.b("height"));
        remoteVideoEntity.setContentType(asyncDatabaseStatement.c("ctype"));
        remoteVideoEntity.setDateUploaded(asyncDatabaseStatement.b("date_uploaded"));
        remoteVideoEntity.setMediaId(asyncDatabaseStatement.b("media_id"));
        remoteVideoEntity.setPath(asyncDatabaseStatement.a("path", ""));
        remoteVideoEntity.setStatus(asyncDatabaseStatement.a("status"));
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `videos` WHERE `id`=?";
    }

    /**
     * Shared binder for every column except id. Slot numbers are offset + 1 through offset + 22.
     * An offset of 0 matches the 22 placeholders of getInsertStatementQuery, and an offset of 1
     * matches the 23 of getCompiledStatementQuery.
     */
    public final void a(g_2 databaseStatement, RemoteVideoEntity remoteVideoEntity, int i) {
        databaseStatement.b(i + 1, remoteVideoEntity.getTranscoded());
        databaseStatement.b(i + 2, remoteVideoEntity.getThumb480Iv());
        databaseStatement.b(i + 3, remoteVideoEntity.getThumb480());
        databaseStatement.b(i + 4, remoteVideoEntity.getTranscodedIv());
        databaseStatement.b(i + 5, remoteVideoEntity.getTranscodedFileSize());
        databaseStatement.a(i + 6, remoteVideoEntity.getSize());
        databaseStatement.a(i + 7, remoteVideoEntity.getFlags());
        databaseStatement.a(i + 8, remoteVideoEntity.getLastModified());
        if (remoteVideoEntity.getFile() != null) {
            databaseStatement.a(i + 9, remoteVideoEntity.getFile());
        } else {
            databaseStatement.a(i + 9, "");
        }
        databaseStatement.b(i + 10, remoteVideoEntity.getDevice());
        databaseStatement.b(i + 11, remoteVideoEntity.getIv());
        databaseStatement.b(i + 12, remoteVideoEntity.getFilename());
        databaseStatement.b(i + 13, remoteVideoEntity.getAdata());
        if (remoteVideoEntity.getMd5() != null) {
            databaseStatement.a(i + 14, remoteVideoEntity.getMd5());
        } else {
            databaseStatement.a(i + 14, "");
        }
        databaseStatement.a(i + 15, remoteVideoEntity.getDate());
        databaseStatement.a(i + 16, remoteVideoEntity.getWidth());
        databaseStatement.a(i + 17, remoteVideoEntity.getHeight());
        databaseStatement.b(i + 18, remoteVideoEntity.getContentType());
        databaseStatement.a(i + 19, remoteVideoEntity.getDateUploaded());
        databaseStatement.a(i + 20, remoteVideoEntity.getMediaId());
        if (remoteVideoEntity.getPath() != null) {
            databaseStatement.a(i + 21, remoteVideoEntity.getPath());
        } else {
            databaseStatement.a(i + 21, "");
        }
        databaseStatement.a(i + 22, remoteVideoEntity.getStatus());
    }

    /**
     * Stores the row id that was generated after an insert without an id.
     */
    public final void a(RemoteVideoEntity remoteVideoEntity, Number number) {
        remoteVideoEntity.setId(number.longValue());
    }

    public final String getTableName() {
        return "`videos`";
    }

    public final RemoteVideoEntity c() {
        return new RemoteVideoEntity();
    }

    public final a_2[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * The primary-key condition `id` = entity id, used to find this row for exists, update and
     * delete.
     */
    public final p b(RemoteVideoEntity remoteVideoEntity) {
        p condition = p.o();
        condition.a(idColumn.a(Long.valueOf(remoteVideoEntity.getId())));
        return condition;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getInsertStatementQuery() {
        // Leaves `id` out so AUTOINCREMENT assigns it. The 22 placeholders are filled by the
        // shared binder with an offset of 0.
        return "INSERT OR REPLACE INTO `videos`(`transcoded`,`thumb_480_iv`,`thumb_480`,`transcoded_iv`,`transcoded_file_size`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds only the id, for the single placeholder in getDeleteStatementQuery.
     */
    public final void a(g_2 databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.a(1, remoteVideoEntity.getId());
    }

    public final Class<RemoteVideoEntity> getModelClass() {
        return RemoteVideoEntity.class;
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `videos` SET `id`=?,`transcoded`=?,`thumb_480_iv`=?,`thumb_480`=?,`transcoded_iv`=?,`transcoded_file_size`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`width`=?,`height`=?,`ctype`=?,`date_uploaded`=?,`media_id`=?,`path`=?,`status`=? WHERE `id`=?";
    }

    public final Number d(RemoteVideoEntity remoteVideoEntity) {
        return remoteVideoEntity.getId();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `videos`(`id`,`transcoded`,`thumb_480_iv`,`thumb_480`,`transcoded_iv`,`transcoded_file_size`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * An id of 0 or less is treated as not yet stored and returns false without a query. Otherwise
     * this runs a select on the primary-key condition.
     */
    public final boolean a(RemoteVideoEntity remoteVideoEntity, i_2 databaseWrapper) {
        return remoteVideoEntity.getId() > 0 && s.b().a(RemoteVideoEntity.class).a(new r[]{b(remoteVideoEntity)}).d(databaseWrapper);
    }

    static {
        idColumn = new c_2<>(RemoteVideoEntity.class, "id");
        transcodedColumn = new c_2<>(RemoteVideoEntity.class, "transcoded");
        thumb480IvColumn = new c_2<>(RemoteVideoEntity.class, "thumb_480_iv");
        thumb480Column = new c_2<>(RemoteVideoEntity.class, "thumb_480");
        transcodedIvColumn = new c_2<>(RemoteVideoEntity.class, "transcoded_iv");
        transcodedFileSizeColumn = new c_2<>(RemoteVideoEntity.class, "transcoded_file_size");
        fileSizeColumn = new c_2<>(RemoteVideoEntity.class, "file_size");
        flagsColumn = new c_2<>(RemoteVideoEntity.class, "flags");
        lastModifiedColumn = new c_2<>(RemoteVideoEntity.class, "last_modified");
        fileColumn = new c_2<>(RemoteVideoEntity.class, "file");
        deviceColumn = new c_2<>(RemoteVideoEntity.class, "device");
        ivColumn = new c_2<>(RemoteVideoEntity.class, "iv");
        filenameColumn = new c_2<>(RemoteVideoEntity.class, "filename");
        adataColumn = new c_2<>(RemoteVideoEntity.class, "adata");
        md5Column = new c_2<>(RemoteVideoEntity.class, "md5");
        dateColumn = new c_2<>(RemoteVideoEntity.class, "date");
        widthColumn = new c_2<>(RemoteVideoEntity.class, "width");
        heightColumn = new c_2<>(RemoteVideoEntity.class, "height");
        contentTypeColumn = new c_2<>(RemoteVideoEntity.class, "ctype");
        dateUploadedColumn = new c_2<>(RemoteVideoEntity.class, "date_uploaded");
        mediaIdColumn = new c_2<>(RemoteVideoEntity.class, "media_id");
        pathColumn = new c_2<>(RemoteVideoEntity.class, "path");
        statusColumn = new c_2<>(RemoteVideoEntity.class, "status");
        // The order here follows the column order in getCreationQuery.
        allColumns = new a_2[]{idColumn, transcodedColumn, thumb480IvColumn, thumb480Column, transcodedIvColumn, transcodedFileSizeColumn, fileSizeColumn, flagsColumn, lastModifiedColumn, fileColumn, deviceColumn, ivColumn, filenameColumn, adataColumn, md5Column, dateColumn, widthColumn, heightColumn, contentTypeColumn, dateUploadedColumn, mediaIdColumn, pathColumn, statusColumn};
        videoMd5Index = new b_2<>("video_md5", false, RemoteVideoEntity.class, md5Column);
        videoFilenameIndex = new b_2<>("video_filename", false, RemoteVideoEntity.class, filenameColumn);
    }
}
