/*
 * Maps RemoteMusicEntity objects to and from the SQLite table `music` for the DBFlow library.
 * Static Property objects name each column for building typed queries, and the adapter methods
 * hand DBFlow SQL strings whose placeholder order the bind methods must follow exactly. Saving
 * goes through an auto-increment saver: the insert binds every column except id, the row id the
 * database assigns is written back through updateAutoIncrement, and update, delete and existence
 * checks then find the row by id. Reading goes the other way through loadFromCursor, which looks
 * up columns by name. Inserts use INSERT OR REPLACE, and the table's UNIQUE(file, md5) constraint
 * also resolves clashes by replacement.
 */
package net.landevan.libpersonal.cache.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.annotation.ConflictAction;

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

public final class RemoteMusicEntity_Table extends ModelAdapter<RemoteMusicEntity> {
    /**
     * One Property per column, each named by the SQL column rather than the Java field, for use in
     * typed queries such as idColumn.eq(...); fileSizeColumn and ctypeColumn correspond to the
     * entity's size and contentType values.
     */
    public static final Property<Long> idColumn;
    public static final Property<String> thumb480IvColumn;
    public static final Property<String> thumb480Column;
    public static final Property<Integer> thumb480FlagsColumn;
    public static final Property<String> artistColumn;
    public static final Property<String> thumb480Md5Column;
    public static final Property<String> thumb480AdataColumn;
    public static final Property<String> titleColumn;
    public static final Property<Long> fileSizeColumn;
    public static final Property<Integer> flagsColumn;
    public static final Property<Long> lastModifiedColumn;
    public static final Property<String> fileColumn;
    public static final Property<String> deviceColumn;
    public static final Property<String> ivColumn;
    public static final Property<String> filenameColumn;
    public static final Property<String> adataColumn;
    public static final Property<String> md5Column;
    public static final Property<Long> dateColumn;
    public static final Property<Long> dateUploadedColumn;
    public static final Property<String> publisherColumn;
    public static final Property<String> genreColumn;
    public static final Property<String> ctypeColumn;
    public static final Property<Long> bitrateColumn;
    public static final Property<String> copyrightColumn;
    public static final Property<Long> mediaIdColumn;
    public static final Property<String> pathColumn;
    public static final Property<Integer> statusColumn;
    /**
     * Holds all 27 column properties in the same order as the columns of the compiled insert
     * query, with id first; getAllColumnProperties returns this shared array itself.
     */
    public static final IProperty[] allColumnProperties;
    /**
     * Both indexes are declared non-unique, so they only speed lookups by md5 or filename;
     * uniqueness comes from the UNIQUE(file, md5) clause in the creation query.
     */
    public static final IndexProperty<RemoteMusicEntity> md5Index;
    public static final IndexProperty<RemoteMusicEntity> filenameIndex;
    
    /**
     * The database definition is passed straight to ModelAdapter, which ties this adapter to the
     * database it belongs to.
     */
    public RemoteMusicEntity_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    @Override
    public final ModelSaver<RemoteMusicEntity> createSingleModelSaver() {
        // The auto-increment saver relies on getAutoIncrementingId and updateAutoIncrement below
        // to read the id and to store the one the database assigns on insert.
        return new AutoIncrementModelSaver<RemoteMusicEntity>();
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return RemoteMusicEntity_Table.allColumnProperties;
    }
    
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE used by both insert queries, so an insert that
        // clashes on id or on the (file, md5) pair removes the old row instead of failing.
        return ConflictAction.REPLACE;
    }
    
    @Override
    public final Class<RemoteMusicEntity> getModelClass() {
        return RemoteMusicEntity.class;
    }
    
    @Override
    public final RemoteMusicEntity newInstance() {
        return new RemoteMusicEntity();
    }
    
    // Binds the id first, then all other columns after it.
    @Override
    public final void bindToStatement(final DatabaseStatement statement, final RemoteMusicEntity remoteMusicEntity) {
        // Fills placeholder 1 of the compiled query with the id; passing offset 1 then shifts the
        // other 26 columns to placeholders 2 through 27, so thumb_480_iv lands at 2 and status at
        // 27.
        statement.bindLong(1, remoteMusicEntity.getId());
        this.bindToInsertStatement(statement, remoteMusicEntity, 1);
    }
    
    // Binds every column and the id again for the WHERE clause of the update query.
    @Override
    public final void bindToUpdateStatement(final DatabaseStatement statement, final RemoteMusicEntity remoteMusicEntity) {
        // Placeholders 1 to 27 follow the SET list of the update query, which includes id itself,
        // so the row keeps the id it is matched by.
        statement.bindLong(1, remoteMusicEntity.getId());
        statement.bindStringOrNull(2, remoteMusicEntity.getThumb480Iv());
        statement.bindStringOrNull(3, remoteMusicEntity.getThumb480());
        statement.bindLong(4, remoteMusicEntity.getThumb480Flags());
        statement.bindStringOrNull(5, remoteMusicEntity.getArtist());
        statement.bindStringOrNull(6, remoteMusicEntity.getThumb480Md5());
        statement.bindStringOrNull(7, remoteMusicEntity.getThumb480Adata());
        statement.bindStringOrNull(8, remoteMusicEntity.getTitle());
        statement.bindLong(9, remoteMusicEntity.getSize());
        statement.bindLong(10, remoteMusicEntity.getFlags());
        statement.bindLong(11, remoteMusicEntity.getLastModified());
        // The file, md5 and path columns are bound as an empty string rather than NULL when the
        // value is missing, so these binders never write NULL into any of the three.
        if (remoteMusicEntity.getFile() != null) {
            statement.bindString(12, remoteMusicEntity.getFile());
        }
        else {
            statement.bindString(12, "");
        }
        statement.bindStringOrNull(13, remoteMusicEntity.getDevice());
        statement.bindStringOrNull(14, remoteMusicEntity.getIv());
        statement.bindStringOrNull(15, remoteMusicEntity.getFilename());
        statement.bindStringOrNull(16, remoteMusicEntity.getAdata());
        if (remoteMusicEntity.getMd5() != null) {
            statement.bindString(17, remoteMusicEntity.getMd5());
        }
        else {
            statement.bindString(17, "");
        }
        statement.bindLong(18, remoteMusicEntity.getDate());
        statement.bindLong(19, remoteMusicEntity.getDateUploaded());
        statement.bindStringOrNull(20, remoteMusicEntity.getPublisher());
        statement.bindStringOrNull(21, remoteMusicEntity.getGenre());
        statement.bindStringOrNull(22, remoteMusicEntity.getContentType());
        statement.bindLong(23, remoteMusicEntity.getBitrate());
        statement.bindStringOrNull(24, remoteMusicEntity.getCopyright());
        statement.bindLong(25, remoteMusicEntity.getMediaId());
        if (remoteMusicEntity.getPath() != null) {
            statement.bindString(26, remoteMusicEntity.getPath());
        }
        else {
            statement.bindString(26, "");
        }
        statement.bindLong(27, remoteMusicEntity.getStatus());
        // Placeholder 28 is the WHERE `id`=? of the update query; if the entity's id matches no
        // row, the update changes nothing.
        statement.bindLong(28, remoteMusicEntity.getId());
    }
    
    @Override
    public final OperatorGroup getPrimaryConditionClause(final RemoteMusicEntity remoteMusicEntity) {
        // The condition is built from id alone, so two entities with the same id count as the same
        // row whatever their other values.
        final OperatorGroup group = OperatorGroup.clause();
        group.and(RemoteMusicEntity_Table.idColumn.eq(remoteMusicEntity.getId()));
        return group;
    }
    
    @Override
    public final void updateAutoIncrement(final RemoteMusicEntity remoteMusicEntity, final Number n) {
        // Receives the id the database generated for a freshly inserted row and stores it as a
        // long, which later updates, deletes and exists calls depend on.
        remoteMusicEntity.setId(n.longValue());
    }
    
    @Override
    public final Number getAutoIncrementingId(final RemoteMusicEntity remoteMusicEntity) {
        // Returns the id boxed as a Number; an entity never saved still carries its default id
        // here.
        return remoteMusicEntity.getId();
    }
    
    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void bindToInsertStatement(final DatabaseStatement statement, final RemoteMusicEntity remoteMusicEntity, final int n) {
        // Placeholders are numbered from offset plus 1, so offset 0 fills the 26 placeholders of
        // the plain insert query and offset 1 fills positions 2 to 27 of the compiled query after
        // the id; the order must stay in step with both queries and with allColumnProperties.
        statement.bindStringOrNull(n + 1, remoteMusicEntity.getThumb480Iv());
        statement.bindStringOrNull(n + 2, remoteMusicEntity.getThumb480());
        statement.bindLong(n + 3, remoteMusicEntity.getThumb480Flags());
        statement.bindStringOrNull(n + 4, remoteMusicEntity.getArtist());
        statement.bindStringOrNull(n + 5, remoteMusicEntity.getThumb480Md5());
        statement.bindStringOrNull(n + 6, remoteMusicEntity.getThumb480Adata());
        statement.bindStringOrNull(n + 7, remoteMusicEntity.getTitle());
        statement.bindLong(n + 8, remoteMusicEntity.getSize());
        statement.bindLong(n + 9, remoteMusicEntity.getFlags());
        statement.bindLong(n + 10, remoteMusicEntity.getLastModified());
        // Same empty-string rule as in the update binder, so a value inserted without file, md5 or
        // path reads back as an empty string rather than null.
        if (remoteMusicEntity.getFile() != null) {
            statement.bindString(n + 11, remoteMusicEntity.getFile());
        }
        else {
            statement.bindString(n + 11, "");
        }
        statement.bindStringOrNull(n + 12, remoteMusicEntity.getDevice());
        statement.bindStringOrNull(n + 13, remoteMusicEntity.getIv());
        statement.bindStringOrNull(n + 14, remoteMusicEntity.getFilename());
        statement.bindStringOrNull(n + 15, remoteMusicEntity.getAdata());
        if (remoteMusicEntity.getMd5() != null) {
            statement.bindString(n + 16, remoteMusicEntity.getMd5());
        }
        else {
            statement.bindString(n + 16, "");
        }
        statement.bindLong(n + 17, remoteMusicEntity.getDate());
        statement.bindLong(n + 18, remoteMusicEntity.getDateUploaded());
        statement.bindStringOrNull(n + 19, remoteMusicEntity.getPublisher());
        statement.bindStringOrNull(n + 20, remoteMusicEntity.getGenre());
        statement.bindStringOrNull(n + 21, remoteMusicEntity.getContentType());
        statement.bindLong(n + 22, remoteMusicEntity.getBitrate());
        statement.bindStringOrNull(n + 23, remoteMusicEntity.getCopyright());
        statement.bindLong(n + 24, remoteMusicEntity.getMediaId());
        if (remoteMusicEntity.getPath() != null) {
            statement.bindString(n + 25, remoteMusicEntity.getPath());
        }
        else {
            statement.bindString(n + 25, "");
        }
        // Status is the last of the 26 bound columns; with offset 1 it goes to placeholder 27, the
        // final one of the compiled query.
        statement.bindLong(n + 26, remoteMusicEntity.getStatus());
    }
    
    // Binds the id for the delete query.
    @Override
    public final void bindToDeleteStatement(final DatabaseStatement statement, final RemoteMusicEntity remoteMusicEntity) {
        // The id fills the single placeholder in DELETE FROM `music` WHERE `id`=?, so only the row
        // with that id is removed.
        statement.bindLong(1, remoteMusicEntity.getId());
    }
    
    @Override
    public final void loadFromCursor(final FlowCursor cursor, final RemoteMusicEntity remoteMusicEntity) {
        // Columns are read by name, not position, so this works for any projection; a missing or
        // NULL column yields the getter's default, 0 for numbers and null for most strings.
        remoteMusicEntity.setId(cursor.getLongOrDefault("id"));
        remoteMusicEntity.setThumb480Iv(cursor.getStringOrDefault("thumb_480_iv"));
        remoteMusicEntity.setThumb480(cursor.getStringOrDefault("thumb_480"));
        remoteMusicEntity.setThumb480Flags(cursor.getIntOrDefault("thumb_480_flags"));
        remoteMusicEntity.setArtist(cursor.getStringOrDefault("artist"));
        remoteMusicEntity.setThumb480Md5(cursor.getStringOrDefault("thumb_480_md5"));
        remoteMusicEntity.setThumb480Adata(cursor.getStringOrDefault("thumb_480_adata"));
        remoteMusicEntity.setTitle(cursor.getStringOrDefault("title"));
        remoteMusicEntity.setSize(cursor.getLongOrDefault("file_size"));
        remoteMusicEntity.setFlags(cursor.getIntOrDefault("flags"));
        remoteMusicEntity.setLastModified(cursor.getLongOrDefault("last_modified"));
        // File, md5 and path default to an empty string, mirroring how the binders write a missing
        // value for these three columns.
        remoteMusicEntity.setFile(cursor.getStringOrDefault("file", ""));
        remoteMusicEntity.setDevice(cursor.getStringOrDefault("device"));
        remoteMusicEntity.setIv(cursor.getStringOrDefault("iv"));
        remoteMusicEntity.setFilename(cursor.getStringOrDefault("filename"));
        remoteMusicEntity.setAdata(cursor.getStringOrDefault("adata"));
        remoteMusicEntity.setMd5(cursor.getStringOrDefault("md5", ""));
        remoteMusicEntity.setDate(cursor.getLongOrDefault("date"));
        remoteMusicEntity.setDateUploaded(cursor.getLongOrDefault("date_uploaded"));
        remoteMusicEntity.setPublisher(cursor.getStringOrDefault("publisher"));
        remoteMusicEntity.setGenre(cursor.getStringOrDefault("genre"));
        // The column ctype fills the entity's content type, and file_size above fills its size, so
        // the SQL and Java names differ for these two.
        remoteMusicEntity.setContentType(cursor.getStringOrDefault("ctype"));
        remoteMusicEntity.setBitrate(cursor.getLongOrDefault("bitrate"));
        remoteMusicEntity.setCopyright(cursor.getStringOrDefault("copyright"));
        remoteMusicEntity.setMediaId(cursor.getLongOrDefault("media_id"));
        remoteMusicEntity.setPath(cursor.getStringOrDefault("path", ""));
        remoteMusicEntity.setStatus(cursor.getIntOrDefault("status"));
    }
    
    // A row exists only if the entity has a positive id and a matching row is found.
    @Override
    public final boolean exists(final RemoteMusicEntity remoteMusicEntity, final DatabaseWrapper wrapper) {
        // The id check runs first and short-circuits, so an entity whose id is still 0 or negative
        // is treated as new without querying; otherwise a count query on the primary condition
        // clause decides.
        return remoteMusicEntity.getId() > 0L && SQLite.selectCountOf().from(RemoteMusicEntity.class).where(new SQLOperator[] { this.getPrimaryConditionClause(remoteMusicEntity) }).hasData(wrapper);
    }
    
    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the same column as the AUTOINCREMENT primary key in the creation query.
        return "id";
    }
    
    @Override
    public final String getCompiledStatementQuery() {
        // Lists id first and has 27 placeholders, matching bindToStatement: the id at 1, then the
        // other columns from 2 through 27.
        return "INSERT OR REPLACE INTO `music`(`id`,`thumb_480_iv`,`thumb_480`,`thumb_480_flags`,`artist`,`thumb_480_md5`,`thumb_480_adata`,`title`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`date_uploaded`,`publisher`,`genre`,`ctype`,`bitrate`,`copyright`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getCreationQuery() {
        // id is an autoincrement primary key, and the (file, md5) pair is unique with ON CONFLICT
        // REPLACE, so writing a row whose file and md5 both equal another row's deletes that other
        // row, even under a plain UPDATE.
        return "CREATE TABLE IF NOT EXISTS `music`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `thumb_480_iv` TEXT, `thumb_480` TEXT, `thumb_480_flags` INTEGER, `artist` TEXT, `thumb_480_md5` TEXT, `thumb_480_adata` TEXT, `title` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `date_uploaded` INTEGER, `publisher` TEXT, `genre` TEXT, `ctype` TEXT, `bitrate` INTEGER, `copyright` TEXT, `media_id` INTEGER, `path` TEXT, `status` INTEGER, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }
    
    @Override
    public final String getDeleteStatementQuery() {
        // Matches bindToDeleteStatement, which binds only the id.
        return "DELETE FROM `music` WHERE `id`=?";
    }
    
    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so the database assigns one; its 26 placeholders line up with
        // bindToInsertStatement when the offset is 0.
        return "INSERT OR REPLACE INTO `music`(`thumb_480_iv`,`thumb_480`,`thumb_480_flags`,`artist`,`thumb_480_md5`,`thumb_480_adata`,`title`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`date_uploaded`,`publisher`,`genre`,`ctype`,`bitrate`,`copyright`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getTableName() {
        // The name is quoted with backticks so it can be dropped straight into generated SQL.
        return "`music`";
    }
    
    @Override
    public final String getUpdateStatementQuery() {
        // Has 28 placeholders: 27 in the SET list, id included, and one for the WHERE clause, all
        // filled by bindToUpdateStatement.
        return "UPDATE `music` SET `id`=?,`thumb_480_iv`=?,`thumb_480`=?,`thumb_480_flags`=?,`artist`=?,`thumb_480_md5`=?,`thumb_480_adata`=?,`title`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`date_uploaded`=?,`publisher`=?,`genre`=?,`ctype`=?,`bitrate`=?,`copyright`=?,`media_id`=?,`path`=?,`status`=? WHERE `id`=?";
    }
    
    static {
        // Each string here must equal a column name in the creation query, since query building
        // uses these names as they stand.
        idColumn = new Property<Long>(RemoteMusicEntity.class, "id");
        thumb480IvColumn = new Property<String>(RemoteMusicEntity.class, "thumb_480_iv");
        thumb480Column = new Property<String>(RemoteMusicEntity.class, "thumb_480");
        thumb480FlagsColumn = new Property<Integer>(RemoteMusicEntity.class, "thumb_480_flags");
        artistColumn = new Property<String>(RemoteMusicEntity.class, "artist");
        thumb480Md5Column = new Property<String>(RemoteMusicEntity.class, "thumb_480_md5");
        thumb480AdataColumn = new Property<String>(RemoteMusicEntity.class, "thumb_480_adata");
        titleColumn = new Property<String>(RemoteMusicEntity.class, "title");
        fileSizeColumn = new Property<Long>(RemoteMusicEntity.class, "file_size");
        flagsColumn = new Property<Integer>(RemoteMusicEntity.class, "flags");
        lastModifiedColumn = new Property<Long>(RemoteMusicEntity.class, "last_modified");
        fileColumn = new Property<String>(RemoteMusicEntity.class, "file");
        deviceColumn = new Property<String>(RemoteMusicEntity.class, "device");
        ivColumn = new Property<String>(RemoteMusicEntity.class, "iv");
        filenameColumn = new Property<String>(RemoteMusicEntity.class, "filename");
        adataColumn = new Property<String>(RemoteMusicEntity.class, "adata");
        md5Column = new Property<String>(RemoteMusicEntity.class, "md5");
        dateColumn = new Property<Long>(RemoteMusicEntity.class, "date");
        dateUploadedColumn = new Property<Long>(RemoteMusicEntity.class, "date_uploaded");
        publisherColumn = new Property<String>(RemoteMusicEntity.class, "publisher");
        genreColumn = new Property<String>(RemoteMusicEntity.class, "genre");
        ctypeColumn = new Property<String>(RemoteMusicEntity.class, "ctype");
        bitrateColumn = new Property<Long>(RemoteMusicEntity.class, "bitrate");
        copyrightColumn = new Property<String>(RemoteMusicEntity.class, "copyright");
        mediaIdColumn = new Property<Long>(RemoteMusicEntity.class, "media_id");
        pathColumn = new Property<String>(RemoteMusicEntity.class, "path");
        statusColumn = new Property<Integer>(RemoteMusicEntity.class, "status");
        // The order here must match the compiled insert query and the binders, with id first and
        // status last.
        allColumnProperties = new IProperty[] { RemoteMusicEntity_Table.idColumn, RemoteMusicEntity_Table.thumb480IvColumn, RemoteMusicEntity_Table.thumb480Column, RemoteMusicEntity_Table.thumb480FlagsColumn, RemoteMusicEntity_Table.artistColumn, RemoteMusicEntity_Table.thumb480Md5Column, RemoteMusicEntity_Table.thumb480AdataColumn, RemoteMusicEntity_Table.titleColumn, RemoteMusicEntity_Table.fileSizeColumn, RemoteMusicEntity_Table.flagsColumn, RemoteMusicEntity_Table.lastModifiedColumn, RemoteMusicEntity_Table.fileColumn, RemoteMusicEntity_Table.deviceColumn, RemoteMusicEntity_Table.ivColumn, RemoteMusicEntity_Table.filenameColumn, RemoteMusicEntity_Table.adataColumn, RemoteMusicEntity_Table.md5Column, RemoteMusicEntity_Table.dateColumn, RemoteMusicEntity_Table.dateUploadedColumn, RemoteMusicEntity_Table.publisherColumn, RemoteMusicEntity_Table.genreColumn, RemoteMusicEntity_Table.ctypeColumn, RemoteMusicEntity_Table.bitrateColumn, RemoteMusicEntity_Table.copyrightColumn, RemoteMusicEntity_Table.mediaIdColumn, RemoteMusicEntity_Table.pathColumn, RemoteMusicEntity_Table.statusColumn };
        // The arguments are the index name, a false unique flag, the owning model class and the
        // indexed column, so music_md5 covers md5 alone and music_filename below covers filename
        // alone.
        md5Index = new IndexProperty<RemoteMusicEntity>("music_md5", false, RemoteMusicEntity.class, RemoteMusicEntity_Table.md5Column);
        filenameIndex = new IndexProperty<RemoteMusicEntity>("music_filename", false, RemoteMusicEntity.class, RemoteMusicEntity_Table.filenameColumn);
    }
}
