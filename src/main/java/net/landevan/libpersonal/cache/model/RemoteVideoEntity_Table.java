/*
 * Maps RemoteVideoEntity objects to rows of the SQLite table `videos` through DBFlow's
 * ModelAdapter contract. Static Property objects name each column for query building. The adapter
 * supplies the SQL text for create, insert, update and delete, and bind methods fill each
 * statement's placeholders in that statement's column order; loadFromCursor reads rows back into
 * entities by column name. Rows are identified by the autoincrement `id`, while a
 * UNIQUE(`file`,`md5`) constraint with REPLACE lets a new row displace an older one that has the
 * same file and md5.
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

public final class RemoteVideoEntity_Table extends ModelAdapter<RemoteVideoEntity> {
    /**
     * Column handles for building typed queries; each name string must match the column name used
     * in the creation query and in loadFromCursor.
     */
    public static final Property<Long> idColumn;
    public static final Property<String> transcodedColumn;
    public static final Property<String> thumb480IvColumn;
    public static final Property<String> thumb480Column;
    public static final Property<String> transcodedIvColumn;
    public static final Property<String> transcodedFileSizeColumn;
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
    public static final Property<Long> widthColumn;
    public static final Property<Long> heightColumn;
    public static final Property<String> contentTypeColumn;
    public static final Property<Long> dateUploadedColumn;
    public static final Property<Long> mediaIdColumn;
    public static final Property<String> pathColumn;
    public static final Property<Integer> statusColumn;
    /**
     * Holds all 23 column properties in the same order as the columns in the creation query, with
     * `id` first.
     */
    public static final IProperty[] allColumns;
    // Index properties on the md5 and filename columns.
    public static final IndexProperty<RemoteVideoEntity> videoMd5Index;
    public static final IndexProperty<RemoteVideoEntity> videoFilenameIndex;

    public RemoteVideoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * An autoincrement saver is used, so after an insert the new row id is written back into the
     * entity through updateAutoIncrement.
     */
    public final ModelSaver<RemoteVideoEntity> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    /**
     * The table-level UNIQUE(`file`,`md5`) ON CONFLICT REPLACE means that inserting a row whose
     * file and md5 both equal an existing row's deletes the old row, so the old `id` disappears.
     * The video_md5 and video_filename index properties are not part of this statement.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `videos`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `transcoded` TEXT, `thumb_480_iv` TEXT, `thumb_480` TEXT, `transcoded_iv` TEXT, `transcoded_file_size` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `width` INTEGER, `height` INTEGER, `ctype` TEXT, `date_uploaded` INTEGER, `media_id` INTEGER, `path` TEXT, `status` INTEGER, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }

    /**
     * Binds `id` at slot 1, then delegates with offset 1 so the other 22 columns fill slots 2 to
     * 23, matching the 23 placeholders of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.bindLong(1, remoteVideoEntity.getId());
        bindToInsertStatement(databaseStatement, remoteVideoEntity, 1);
    }

    /**
     * Fills 24 slots: slots 1 to 23 are the SET values in column order, including `id`, and slot
     * 24 is the WHERE `id`. Both get the same id, so an update never moves a row to another id.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.bindLong(1, remoteVideoEntity.getId());
        databaseStatement.bindStringOrNull(2, remoteVideoEntity.getTranscoded());
        databaseStatement.bindStringOrNull(3, remoteVideoEntity.getThumb480Iv());
        databaseStatement.bindStringOrNull(4, remoteVideoEntity.getThumb480());
        databaseStatement.bindStringOrNull(5, remoteVideoEntity.getTranscodedIv());
        databaseStatement.bindStringOrNull(6, remoteVideoEntity.getTranscodedFileSize());
        // The `file_size` column is fed from getSize, not from a getter named after the column.
        databaseStatement.bindLong(7, remoteVideoEntity.getSize());
        databaseStatement.bindLong(8, remoteVideoEntity.getFlags());
        databaseStatement.bindLong(9, remoteVideoEntity.getLastModified());
        // A null file is stored as an empty string. SQLite treats NULLs as distinct in a UNIQUE
        // constraint, but empty strings compare equal, so two entities with a null file and the
        // same md5 will replace each other.
        if (remoteVideoEntity.getFile() != null) {
            databaseStatement.bindString(10, remoteVideoEntity.getFile());
        } else {
            databaseStatement.bindString(10, "");
        }
        databaseStatement.bindStringOrNull(11, remoteVideoEntity.getDevice());
        databaseStatement.bindStringOrNull(12, remoteVideoEntity.getIv());
        databaseStatement.bindStringOrNull(13, remoteVideoEntity.getFilename());
        databaseStatement.bindStringOrNull(14, remoteVideoEntity.getAdata());
        // md5 gets the same null-to-empty rule as file, because both make up the unique key.
        if (remoteVideoEntity.getMd5() != null) {
            databaseStatement.bindString(15, remoteVideoEntity.getMd5());
        } else {
            databaseStatement.bindString(15, "");
        }
        databaseStatement.bindLong(16, remoteVideoEntity.getDate());
        databaseStatement.bindLong(17, remoteVideoEntity.getWidth());
        databaseStatement.bindLong(18, remoteVideoEntity.getHeight());
        databaseStatement.bindStringOrNull(19, remoteVideoEntity.getContentType());
        databaseStatement.bindLong(20, remoteVideoEntity.getDateUploaded());
        databaseStatement.bindLong(21, remoteVideoEntity.getMediaId());
        // path is also stored as an empty string when null, and loadFromCursor reads it back with
        // an empty default, so a null path comes back as "".
        if (remoteVideoEntity.getPath() != null) {
            databaseStatement.bindString(22, remoteVideoEntity.getPath());
        } else {
            databaseStatement.bindString(22, "");
        }
        databaseStatement.bindLong(23, remoteVideoEntity.getStatus());
        // The WHERE slot repeats the id bound at slot 1. Both must stay in sync with the final
        // `id`=? of getUpdateStatementQuery.
        databaseStatement.bindLong(24, remoteVideoEntity.getId());
    }

    /**
     * REPLACE matches the INSERT OR REPLACE wording of both insert queries.
     */
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Columns are looked up by name, so the cursor's column order does not matter. A missing or
     * NULL column leaves the library default, except file, md5 and path, which fall back to "" to
     * mirror how they are written.
     */
    public final void loadFromCursor(FlowCursor asyncDatabaseStatement, RemoteVideoEntity remoteVideoEntity) {
        remoteVideoEntity.setId(asyncDatabaseStatement.getLongOrDefault("id"));
        remoteVideoEntity.setTranscoded(asyncDatabaseStatement.getStringOrDefault("transcoded"));
        remoteVideoEntity.setThumb480Iv(asyncDatabaseStatement.getStringOrDefault("thumb_480_iv"));
        remoteVideoEntity.setThumb480(asyncDatabaseStatement.getStringOrDefault("thumb_480"));
        remoteVideoEntity.setTranscodedIv(asyncDatabaseStatement.getStringOrDefault("transcoded_iv"));
        remoteVideoEntity.setTranscodedFileSize(asyncDatabaseStatement.getStringOrDefault("transcoded_file_size"));
        // Reads `file_size` into the entity's size property, the reverse of the getSize binding.
        remoteVideoEntity.setSize(asyncDatabaseStatement.getLongOrDefault("file_size"));
        remoteVideoEntity.setFlags(asyncDatabaseStatement.getIntOrDefault("flags"));
        remoteVideoEntity.setLastModified(asyncDatabaseStatement.getLongOrDefault("last_modified"));
        remoteVideoEntity.setFile(asyncDatabaseStatement.getStringOrDefault("file", ""));
        remoteVideoEntity.setDevice(asyncDatabaseStatement.getStringOrDefault("device"));
        remoteVideoEntity.setIv(asyncDatabaseStatement.getStringOrDefault("iv"));
        remoteVideoEntity.setFilename(asyncDatabaseStatement.getStringOrDefault("filename"));
        remoteVideoEntity.setAdata(asyncDatabaseStatement.getStringOrDefault("adata"));
        remoteVideoEntity.setMd5(asyncDatabaseStatement.getStringOrDefault("md5", ""));
        remoteVideoEntity.setDate(asyncDatabaseStatement.getLongOrDefault("date"));
        remoteVideoEntity.setWidth(asyncDatabaseStatement.getLongOrDefault("width"));
        remoteVideoEntity.setHeight(asyncDatabaseStatement.getLongOrDefault("height"));
        // The short column name `ctype` holds the entity's content type.
        remoteVideoEntity.setContentType(asyncDatabaseStatement.getStringOrDefault("ctype"));
        remoteVideoEntity.setDateUploaded(asyncDatabaseStatement.getLongOrDefault("date_uploaded"));
        remoteVideoEntity.setMediaId(asyncDatabaseStatement.getLongOrDefault("media_id"));
        remoteVideoEntity.setPath(asyncDatabaseStatement.getStringOrDefault("path", ""));
        remoteVideoEntity.setStatus(asyncDatabaseStatement.getIntOrDefault("status"));
    }

    /**
     * Deletes by `id` only. bindToDeleteStatement supplies the id for the single placeholder.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `videos` WHERE `id`=?";
    }

    /**
     * Binds the 22 non-id columns starting after offset i. With offset 0, slots 1 to 22 line up
     * with getInsertStatementQuery, where `id` is omitted so SQLite assigns it. With offset 1,
     * passed by bindToStatement, they fill slots 2 to 23. For example, with i = 0 `transcoded`
     * goes to slot 1 and `status` to slot 22.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RemoteVideoEntity remoteVideoEntity, int i) {
        databaseStatement.bindStringOrNull(i + 1, remoteVideoEntity.getTranscoded());
        databaseStatement.bindStringOrNull(i + 2, remoteVideoEntity.getThumb480Iv());
        databaseStatement.bindStringOrNull(i + 3, remoteVideoEntity.getThumb480());
        databaseStatement.bindStringOrNull(i + 4, remoteVideoEntity.getTranscodedIv());
        databaseStatement.bindStringOrNull(i + 5, remoteVideoEntity.getTranscodedFileSize());
        databaseStatement.bindLong(i + 6, remoteVideoEntity.getSize());
        databaseStatement.bindLong(i + 7, remoteVideoEntity.getFlags());
        databaseStatement.bindLong(i + 8, remoteVideoEntity.getLastModified());
        // The same empty-string substitution as in the update binding keeps inserted and updated
        // rows consistent for file, md5 and path.
        if (remoteVideoEntity.getFile() != null) {
            databaseStatement.bindString(i + 9, remoteVideoEntity.getFile());
        } else {
            databaseStatement.bindString(i + 9, "");
        }
        databaseStatement.bindStringOrNull(i + 10, remoteVideoEntity.getDevice());
        databaseStatement.bindStringOrNull(i + 11, remoteVideoEntity.getIv());
        databaseStatement.bindStringOrNull(i + 12, remoteVideoEntity.getFilename());
        databaseStatement.bindStringOrNull(i + 13, remoteVideoEntity.getAdata());
        if (remoteVideoEntity.getMd5() != null) {
            databaseStatement.bindString(i + 14, remoteVideoEntity.getMd5());
        } else {
            databaseStatement.bindString(i + 14, "");
        }
        databaseStatement.bindLong(i + 15, remoteVideoEntity.getDate());
        databaseStatement.bindLong(i + 16, remoteVideoEntity.getWidth());
        databaseStatement.bindLong(i + 17, remoteVideoEntity.getHeight());
        databaseStatement.bindStringOrNull(i + 18, remoteVideoEntity.getContentType());
        databaseStatement.bindLong(i + 19, remoteVideoEntity.getDateUploaded());
        databaseStatement.bindLong(i + 20, remoteVideoEntity.getMediaId());
        if (remoteVideoEntity.getPath() != null) {
            databaseStatement.bindString(i + 21, remoteVideoEntity.getPath());
        } else {
            databaseStatement.bindString(i + 21, "");
        }
        // `status` is the last slot, i + 22, which must equal the placeholder count of whichever
        // insert query is in use.
        databaseStatement.bindLong(i + 22, remoteVideoEntity.getStatus());
    }

    /**
     * Receives the row id that SQLite produced for the insert and stores it as a long, so later
     * updates, deletes and exists checks address that row.
     */
    public final void updateAutoIncrement(RemoteVideoEntity remoteVideoEntity, Number number) {
        remoteVideoEntity.setId(number.longValue());
    }

    public final String getTableName() {
        return "`videos`";
    }

    public final RemoteVideoEntity newInstance() {
        return new RemoteVideoEntity();
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Identity is the `id` column alone. The file/md5 uniqueness plays no part in finding the row
     * for exists, update or delete.
     */
    public final OperatorGroup getPrimaryConditionClause(RemoteVideoEntity remoteVideoEntity) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idColumn.eq(Long.valueOf(remoteVideoEntity.getId())));
        return condition;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Leaves out `id` so that AUTOINCREMENT picks it. OR REPLACE still applies to the file/md5
     * unique constraint.
     */
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `videos`(`transcoded`,`thumb_480_iv`,`thumb_480`,`transcoded_iv`,`transcoded_file_size`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RemoteVideoEntity remoteVideoEntity) {
        databaseStatement.bindLong(1, remoteVideoEntity.getId());
    }

    public final Class<RemoteVideoEntity> getModelClass() {
        return RemoteVideoEntity.class;
    }

    /**
     * Sets `id` as well as the data columns. Because the bound value equals the WHERE id, the key
     * stays unchanged.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `videos` SET `id`=?,`transcoded`=?,`thumb_480_iv`=?,`thumb_480`=?,`transcoded_iv`=?,`transcoded_file_size`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`width`=?,`height`=?,`ctype`=?,`date_uploaded`=?,`media_id`=?,`path`=?,`status`=? WHERE `id`=?";
    }

    /**
     * Returns the id boxed as a Number. Zero or a negative value is the unsaved state that exists
     * treats as absent.
     */
    public final Number getAutoIncrementingId(RemoteVideoEntity remoteVideoEntity) {
        return remoteVideoEntity.getId();
    }

    /**
     * Includes an explicit `id`, so OR REPLACE here can overwrite the row with that id as well as
     * any row that clashes on file and md5.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `videos`(`id`,`transcoded`,`thumb_480_iv`,`thumb_480`,`transcoded_iv`,`transcoded_file_size`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * An id of zero or less short-circuits to false without running a query. Otherwise a COUNT
     * query on the id clause checks whether the row is present. For example, a fresh entity with
     * id 0 is reported absent, while one with id 7 is present only if row 7 exists.
     */
    public final boolean exists(RemoteVideoEntity remoteVideoEntity, DatabaseWrapper databaseWrapper) {
        return remoteVideoEntity.getId() > 0 && SQLite.selectCountOf().from(RemoteVideoEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(remoteVideoEntity)}).hasData(databaseWrapper);
    }

    static {
        // The column names here must match the names used in getCreationQuery and loadFromCursor.
        idColumn = new Property<>(RemoteVideoEntity.class, "id");
        transcodedColumn = new Property<>(RemoteVideoEntity.class, "transcoded");
        thumb480IvColumn = new Property<>(RemoteVideoEntity.class, "thumb_480_iv");
        thumb480Column = new Property<>(RemoteVideoEntity.class, "thumb_480");
        transcodedIvColumn = new Property<>(RemoteVideoEntity.class, "transcoded_iv");
        transcodedFileSizeColumn = new Property<>(RemoteVideoEntity.class, "transcoded_file_size");
        fileSizeColumn = new Property<>(RemoteVideoEntity.class, "file_size");
        flagsColumn = new Property<>(RemoteVideoEntity.class, "flags");
        lastModifiedColumn = new Property<>(RemoteVideoEntity.class, "last_modified");
        fileColumn = new Property<>(RemoteVideoEntity.class, "file");
        deviceColumn = new Property<>(RemoteVideoEntity.class, "device");
        ivColumn = new Property<>(RemoteVideoEntity.class, "iv");
        filenameColumn = new Property<>(RemoteVideoEntity.class, "filename");
        adataColumn = new Property<>(RemoteVideoEntity.class, "adata");
        md5Column = new Property<>(RemoteVideoEntity.class, "md5");
        dateColumn = new Property<>(RemoteVideoEntity.class, "date");
        widthColumn = new Property<>(RemoteVideoEntity.class, "width");
        heightColumn = new Property<>(RemoteVideoEntity.class, "height");
        contentTypeColumn = new Property<>(RemoteVideoEntity.class, "ctype");
        dateUploadedColumn = new Property<>(RemoteVideoEntity.class, "date_uploaded");
        mediaIdColumn = new Property<>(RemoteVideoEntity.class, "media_id");
        pathColumn = new Property<>(RemoteVideoEntity.class, "path");
        statusColumn = new Property<>(RemoteVideoEntity.class, "status");
        // The order must follow the creation query, because getAllColumnProperties hands out this
        // array as the table's column list.
        allColumns = new IProperty[]{idColumn, transcodedColumn, thumb480IvColumn, thumb480Column, transcodedIvColumn, transcodedFileSizeColumn, fileSizeColumn, flagsColumn, lastModifiedColumn, fileColumn, deviceColumn, ivColumn, filenameColumn, adataColumn, md5Column, dateColumn, widthColumn, heightColumn, contentTypeColumn, dateUploadedColumn, mediaIdColumn, pathColumn, statusColumn};
        // The false argument makes both indexes non-unique: several rows may share an md5 or a
        // filename, and only the file/md5 pair is unique.
        videoMd5Index = new IndexProperty<>("video_md5", false, RemoteVideoEntity.class, md5Column);
        videoFilenameIndex = new IndexProperty<>("video_filename", false, RemoteVideoEntity.class, filenameColumn);
    }
}
