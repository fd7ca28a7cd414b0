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
 * Adapter between RemoteMusicEntity and the `music` table. The bind methods, the cursor reader and
 * the query strings below all list columns in the same order, so adding, removing or moving a
 * column means changing every one of them together.
 */
public final class RemoteMusicEntity_Table extends f_2<RemoteMusicEntity> {
    public static final c_2<Long> idColumn;
    public static final c_2<String> thumb480IvColumn;
    public static final c_2<String> thumb480Column;
    public static final c_2<Integer> thumb480FlagsColumn;
    public static final c_2<String> artistColumn;
    public static final c_2<String> thumb480Md5Column;
    public static final c_2<String> thumb480AdataColumn;
    public static final c_2<String> titleColumn;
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
    public static final c_2<Long> dateUploadedColumn;
    public static final c_2<String> publisherColumn;
    public static final c_2<String> genreColumn;
    public static final c_2<String> ctypeColumn;
    public static final c_2<Long> bitrateColumn;
    public static final c_2<String> copyrightColumn;
    public static final c_2<Long> mediaIdColumn;
    public static final c_2<String> pathColumn;
    public static final c_2<Integer> statusColumn;
    /**
     * Holds the columns in the same order as the CREATE TABLE statement, starting with id.
     */
    public static final a_2[] allColumnProperties;
    public static final b_2<RemoteMusicEntity> md5Index;
    public static final b_2<RemoteMusicEntity> filenameIndex;
    
    public RemoteMusicEntity_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    @Override
    public final d.i.a.a.i.i.c_2<RemoteMusicEntity> g() {
        return new d.i.a.a.i.i.a_2<RemoteMusicEntity>();
    }
    
    @Override
    public final a_2[] getAllColumnProperties() {
        return RemoteMusicEntity_Table.allColumnProperties;
    }
    
    @Override
    public final d.i.a.a.b.b_2 getInsertOnConflictAction() {
        // Inserts use REPLACE, which matches the INSERT OR REPLACE text of both insert queries. A
        // new row that has the same `file` and `md5` as an existing row deletes the old row
        // instead of failing.
        return d.i.a.a.b.b_2.REPLACE;
    }
    
    @Override
    public final Class<RemoteMusicEntity> getModelClass() {
        return RemoteMusicEntity.class;
    }
    
    @Override
    public final RemoteMusicEntity c() {
        return new RemoteMusicEntity();
    }
    
    // Binds the id first, then all other columns after it.
    @Override
    public final void d(final g_2 statement, final RemoteMusicEntity remoteMusicEntity) {
        statement.a(1, remoteMusicEntity.getId());
        // The id takes placeholder 1, so an offset of 1 moves the other 26 columns to 2..27. This
        // fills all 27 placeholders of the compiled statement query.
        this.a(statement, remoteMusicEntity, 1);
    }
    
    // Binds every column and the id again for the WHERE clause of the update query.
    @Override
    public final void b(final g_2 statement, final RemoteMusicEntity remoteMusicEntity) {
        // This binds 28 placeholders: the id for `id`=? in SET, the 26 other columns at 2..27, and
        // the id again at 28 for WHERE. Both id bindings read the same getter, so this update
        // never changes a row's id.
        statement.a(1, remoteMusicEntity.getId());
        statement.b(2, remoteMusicEntity.getThumb480Iv());
        statement.b(3, remoteMusicEntity.getThumb480());
        statement.a(4, remoteMusicEntity.getThumb480Flags());
        statement.b(5, remoteMusicEntity.getArtist());
        statement.b(6, remoteMusicEntity.getThumb480Md5());
        statement.b(7, remoteMusicEntity.getThumb480Adata());
        statement.b(8, remoteMusicEntity.getTitle());
        statement.a(9, remoteMusicEntity.getSize());
        statement.a(10, remoteMusicEntity.getFlags());
        statement.a(11, remoteMusicEntity.getLastModified());
        // A null file is stored as "" instead of NULL. `file` and `md5` form UNIQUE(`file`,`md5`),
        // and SQLite treats NULLs in a unique constraint as distinct. With NULL, rows missing
        // these values would never collide or replace each other, but "" makes them collide.
        if (remoteMusicEntity.getFile() != null) {
            statement.a(12, remoteMusicEntity.getFile());
        }
        else {
            statement.a(12, "");
        }
        statement.b(13, remoteMusicEntity.getDevice());
        statement.b(14, remoteMusicEntity.getIv());
        statement.b(15, remoteMusicEntity.getFilename());
        statement.b(16, remoteMusicEntity.getAdata());
        // Same as `file`: a null md5 is stored as "" so the UNIQUE(`file`,`md5`) replace rule
        // still applies.
        if (remoteMusicEntity.getMd5() != null) {
            statement.a(17, remoteMusicEntity.getMd5());
        }
        else {
            statement.a(17, "");
        }
        statement.a(18, remoteMusicEntity.getDate());
        statement.a(19, remoteMusicEntity.getDateUploaded());
        statement.b(20, remoteMusicEntity.getPublisher());
        statement.b(21, remoteMusicEntity.getGenre());
        statement.b(22, remoteMusicEntity.getContentType());
        statement.a(23, remoteMusicEntity.getBitrate());
        statement.b(24, remoteMusicEntity.getCopyright());
        statement.a(25, remoteMusicEntity.getMediaId());
        // A null path is also stored as "", and the cursor reader turns an absent value back into
        // "". A null path therefore reads back as "", not null.
        if (remoteMusicEntity.getPath() != null) {
            statement.a(26, remoteMusicEntity.getPath());
        }
        else {
            statement.a(26, "");
        }
        statement.a(27, remoteMusicEntity.getStatus());
        statement.a(28, remoteMusicEntity.getId());
    }
    
    @Override
    public final p b(final RemoteMusicEntity remoteMusicEntity) {
        final p group = p.o();
        // Primary-key condition (`id` = entity id) used to find this entity's row, for example by
        // the exists check.
        group.a(RemoteMusicEntity_Table.idColumn.a(remoteMusicEntity.getId()));
        return group;
    }
    
    @Override
    public final void a(final RemoteMusicEntity remoteMusicEntity, final Number n) {
        // Receives the generated row id after an insert. longValue() accepts any Number type.
        remoteMusicEntity.setId(n.longValue());
    }
    
    @Override
    public final Number d(final RemoteMusicEntity remoteMusicEntity) {
        return remoteMusicEntity.getId();
    }
    
    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void a(final g_2 statement, final RemoteMusicEntity remoteMusicEntity, final int n) {
        statement.b(n + 1, remoteMusicEntity.getThumb480Iv());
        statement.b(n + 2, remoteMusicEntity.getThumb480());
        statement.a(n + 3, remoteMusicEntity.getThumb480Flags());
        statement.b(n + 4, remoteMusicEntity.getArtist());
        statement.b(n + 5, remoteMusicEntity.getThumb480Md5());
        statement.b(n + 6, remoteMusicEntity.getThumb480Adata());
        statement.b(n + 7, remoteMusicEntity.getTitle());
        statement.a(n + 8, remoteMusicEntity.getSize());
        statement.a(n + 9, remoteMusicEntity.getFlags());
        statement.a(n + 10, remoteMusicEntity.getLastModified());
        // Null file, md5 and path are written as "" here too, so every write path stores the same
        // value for the unique key.
        if (remoteMusicEntity.getFile() != null) {
            statement.a(n + 11, remoteMusicEntity.getFile());
        }
        else {
            statement.a(n + 11, "");
        }
        statement.b(n + 12, remoteMusicEntity.getDevice());
        statement.b(n + 13, remoteMusicEntity.getIv());
        statement.b(n + 14, remoteMusicEntity.getFilename());
        statement.b(n + 15, remoteMusicEntity.getAdata());
        if (remoteMusicEntity.getMd5() != null) {
            statement.a(n + 16, remoteMusicEntity.getMd5());
        }
        else {
            statement.a(n + 16, "");
        }
        statement.a(n + 17, remoteMusicEntity.getDate());
        statement.a(n + 18, remoteMusicEntity.getDateUploaded());
        statement.b(n + 19, remoteMusicEntity.getPublisher());
        statement.b(n + 20, remoteMusicEntity.getGenre());
        statement.b(n + 21, remoteMusicEntity.getContentType());
        statement.a(n + 22, remoteMusicEntity.getBitrate());
        statement.b(n + 23, remoteMusicEntity.getCopyright());
        statement.a(n + 24, remoteMusicEntity.getMediaId());
        if (remoteMusicEntity.getPath() != null) {
            statement.a(n + 25, remoteMusicEntity.getPath());
        }
        else {
            statement.a(n + 25, "");
        }
        statement.a(n + 26, remoteMusicEntity.getStatus());
    }
    
    // Binds the id for the delete query.
    @Override
    public final void a(final g_2 statement, final RemoteMusicEntity remoteMusicEntity) {
        statement.a(1, remoteMusicEntity.getId());
    }
    
    @Override
    public final void a(final j_2 cursor, final RemoteMusicEntity remoteMusicEntity) {
        remoteMusicEntity.setId(cursor.b("id"));
        remoteMusicEntity.setThumb480Iv(cursor.c("thumb_480_iv"));
        remoteMusicEntity.setThumb480(cursor.c("thumb_480"));
        remoteMusicEntity.setThumb480Flags(cursor.a("thumb_480_flags"));
        remoteMusicEntity.setArtist(cursor.c("artist"));
        remoteMusicEntity.setThumb480Md5(cursor.c("thumb_480_md5"));
        remoteMusicEntity.setThumb480Adata(cursor.c("thumb_480_adata"));
        remoteMusicEntity.setTitle(cursor.c("title"));
        remoteMusicEntity.setSize(cursor.b("file_size"));
        remoteMusicEntity.setFlags(cursor.a("flags"));
        remoteMusicEntity.setLastModified(cursor.b("last_modified"));
        remoteMusicEntity.setFile(cursor.a("file", ""));
        remoteMusicEntity.setDevice(cursor.c("device"));
        remoteMusicEntity.setIv(cursor.c("iv"));
        remoteMusicEntity.setFilename(cursor.c("filename"));
        remoteMusicEntity.setAdata(cursor.c("adata"));
        remoteMusicEntity.setMd5(cursor.a("md5", ""));
        remoteMusicEntity.setDate(cursor.b("date"));
        remoteMusicEntity.setDateUploaded(cursor.b("date_uploaded"));
        remoteMusicEntity.setPublisher(cursor.c("publisher"));
        remoteMusicEntity.setGenre(cursor.c("genre"));
        remoteMusicEntity.setContentType(cursor.c("ctype"));
        remoteMusicEntity.setBitrate(cursor.b("bitrate"));
        remoteMusicEntity.setCopyright(cursor.c("copyright"));
        remoteMusicEntity.setMediaId(cursor.b("media_id"));
        remoteMusicEntity.setPath(cursor.a("path", ""));
        remoteMusicEntity.setStatus(cursor.a("status"));
    }
    
    // A row exists only if the entity has a positive id and a matching row is found.
    @Override
    public final boolean a(final RemoteMusicEntity remoteMusicEntity, final i_2 wrapper) {
        // An id of 0 or less is treated as unsaved and skips the query. The entity must be
        // inserted, or given a positive id, before it counts as existing.
        return remoteMusicEntity.getId() > 0L && s.b().a(RemoteMusicEntity.class).a(new r[] { this.b(remoteMusicEntity) }).d(wrapper);
    }
    
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }
    
    @Override
    public final String getCompiledStatementQuery() {
        // This version includes `id`, so a caller can insert with an explicit id. Because of OR
        // REPLACE, an existing row with that id, or with the same `file` and `md5`, is replaced.
        return "INSERT OR REPLACE INTO `music`(`id`,`thumb_480_iv`,`thumb_480`,`thumb_480_flags`,`artist`,`thumb_480_md5`,`thumb_480_adata`,`title`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`date_uploaded`,`publisher`,`genre`,`ctype`,`bitrate`,`copyright`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getCreationQuery() {
        // `id` autoincrements, so ids are never reused after rows are deleted.
        // UNIQUE(`file`,`md5`) ON CONFLICT REPLACE also makes plain inserts and updates replace a
        // row with a clashing key.
        return "CREATE TABLE IF NOT EXISTS `music`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `thumb_480_iv` TEXT, `thumb_480` TEXT, `thumb_480_flags` INTEGER, `artist` TEXT, `thumb_480_md5` TEXT, `thumb_480_adata` TEXT, `title` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `date_uploaded` INTEGER, `publisher` TEXT, `genre` TEXT, `ctype` TEXT, `bitrate` INTEGER, `copyright` TEXT, `media_id` INTEGER, `path` TEXT, `status` INTEGER, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }
    
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `music` WHERE `id`=?";
    }
    
    @Override
    public final String getInsertStatementQuery() {
        // This version leaves out `id` so SQLite assigns it. It has 26 placeholders, one fewer
        // than the compiled query.
        return "INSERT OR REPLACE INTO `music`(`thumb_480_iv`,`thumb_480`,`thumb_480_flags`,`artist`,`thumb_480_md5`,`thumb_480_adata`,`title`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`date_uploaded`,`publisher`,`genre`,`ctype`,`bitrate`,`copyright`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getTableName() {
        return "`music`";
    }
    
    @Override
    public final String getUpdateStatementQuery() {
        // The WHERE placeholder is the 28th. Because ON CONFLICT REPLACE is on the unique key, an
        // update that gives this row the `file` and `md5` of another row deletes that other row.
        return "UPDATE `music` SET `id`=?,`thumb_480_iv`=?,`thumb_480`=?,`thumb_480_flags`=?,`artist`=?,`thumb_480_md5`=?,`thumb_480_adata`=?,`title`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`date_uploaded`=?,`publisher`=?,`genre`=?,`ctype`=?,`bitrate`=?,`copyright`=?,`media_id`=?,`path`=?,`status`=? WHERE `id`=?";
    }
    
    static {
        idColumn = new c_2<Long>(RemoteMusicEntity.class, "id");
        thumb480IvColumn = new c_2<String>(RemoteMusicEntity.class, "thumb_480_iv");
        thumb480Column = new c_2<String>(RemoteMusicEntity.class, "thumb_480");
        thumb480FlagsColumn = new c_2<Integer>(RemoteMusicEntity.class, "thumb_480_flags");
        artistColumn = new c_2<String>(RemoteMusicEntity.class, "artist");
        thumb480Md5Column = new c_2<String>(RemoteMusicEntity.class, "thumb_480_md5");
        thumb480AdataColumn = new c_2<String>(RemoteMusicEntity.class, "thumb_480_adata");
        titleColumn = new c_2<String>(RemoteMusicEntity.class, "title");
        fileSizeColumn = new c_2<Long>(RemoteMusicEntity.class, "file_size");
        flagsColumn = new c_2<Integer>(RemoteMusicEntity.class, "flags");
        lastModifiedColumn = new c_2<Long>(RemoteMusicEntity.class, "last_modified");
        fileColumn = new c_2<String>(RemoteMusicEntity.class, "file");
        deviceColumn = new c_2<String>(RemoteMusicEntity.class, "device");
        ivColumn = new c_2<String>(RemoteMusicEntity.class, "iv");
        filenameColumn = new c_2<String>(RemoteMusicEntity.class, "filename");
        adataColumn = new c_2<String>(RemoteMusicEntity.class, "adata");
        md5Column = new c_2<String>(RemoteMusicEntity.class, "md5");
        dateColumn = new c_2<Long>(RemoteMusicEntity.class, "date");
        dateUploadedColumn = new c_2<Long>(RemoteMusicEntity.class, "date_uploaded");
        publisherColumn = new c_2<String>(RemoteMusicEntity.class, "publisher");
        genreColumn = new c_2<String>(RemoteMusicEntity.class, "genre");
        ctypeColumn = new c_2<String>(RemoteMusicEntity.class, "ctype");
        bitrateColumn = new c_2<Long>(RemoteMusicEntity.class, "bitrate");
        copyrightColumn = new c_2<String>(RemoteMusicEntity.class, "copyright");
        mediaIdColumn = new c_2<Long>(RemoteMusicEntity.class, "media_id");
        pathColumn = new c_2<String>(RemoteMusicEntity.class, "path");
        statusColumn = new c_2<Integer>(RemoteMusicEntity.class, "status");
        allColumnProperties = new a_2[] { RemoteMusicEntity_Table.idColumn, RemoteMusicEntity_Table.thumb480IvColumn, RemoteMusicEntity_Table.thumb480Column, RemoteMusicEntity_Table.thumb480FlagsColumn, RemoteMusicEntity_Table.artistColumn, RemoteMusicEntity_Table.thumb480Md5Column, RemoteMusicEntity_Table.thumb480AdataColumn, RemoteMusicEntity_Table.titleColumn, RemoteMusicEntity_Table.fileSizeColumn, RemoteMusicEntity_Table.flagsColumn, RemoteMusicEntity_Table.lastModifiedColumn, RemoteMusicEntity_Table.fileColumn, RemoteMusicEntity_Table.deviceColumn, RemoteMusicEntity_Table.ivColumn, RemoteMusicEntity_Table.filenameColumn, RemoteMusicEntity_Table.adataColumn, RemoteMusicEntity_Table.md5Column, RemoteMusicEntity_Table.dateColumn, RemoteMusicEntity_Table.dateUploadedColumn, RemoteMusicEntity_Table.publisherColumn, RemoteMusicEntity_Table.genreColumn, RemoteMusicEntity_Table.ctypeColumn, RemoteMusicEntity_Table.bitrateColumn, RemoteMusicEntity_Table.copyrightColumn, RemoteMusicEntity_Table.mediaIdColumn, RemoteMusicEntity_Table.pathColumn, RemoteMusicEntity_Table.statusColumn };
        // Both indexes are non-unique (false), so duplicate md5 or filename values are allowed
        // apart from the `file`+`md5` pair rule.
        md5Index = new b_2<RemoteMusicEntity>("music_md5", false, RemoteMusicEntity.class, RemoteMusicEntity_Table.md5Column);
        filenameIndex = new b_2<RemoteMusicEntity>("music_filename", false, RemoteMusicEntity.class, RemoteMusicEntity_Table.filenameColumn);
    }
}
