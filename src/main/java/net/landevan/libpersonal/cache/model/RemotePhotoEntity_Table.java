/*
 * Maps RemotePhotoEntity objects to and from rows of the SQLite `photos` table through DBFlow's
 * ModelAdapter. The static Property fields name each column for building queries. The adapter
 * methods supply the SQL strings and bind model getters to their `?` placeholders in the same
 * column order those strings list. Updates, deletes and existence checks all key on `id`, which
 * SQLite generates and which is handed back through updateAutoIncrement. Reading goes through
 * loadFromCursor, which looks columns up by name rather than by position.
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

public final class RemotePhotoEntity_Table extends ModelAdapter<RemotePhotoEntity> {

    /**
     * Column names here must match the SQL strings below exactly, since loadFromCursor and query
     * building both look columns up by these names.
     */
    public static final Property<String> thumb480IvColumn =
      new Property<>(RemotePhotoEntity.class, "thumb_480_iv");

    public static final Property<String> thumb480Column =
      new Property<>(RemotePhotoEntity.class, "thumb_480");

    public static final Property<String> thumb1280Column =
      new Property<>(RemotePhotoEntity.class, "thumb_1280");

    public static final Property<String> thumb1280IvColumn =
      new Property<>(RemotePhotoEntity.class, "thumb_1280_iv");

    /**
     * The Java side calls this value size (getSize/setSize) while the column is `file_size`.
     */
    public static final Property<Long> fileSizeColumn =
      new Property<>(RemotePhotoEntity.class, "file_size");

    /**
     * Declared as Integer but bound with bindLong, which widens the int without loss.
     */
    public static final Property<Integer> flagsColumn =
      new Property<>(RemotePhotoEntity.class, "flags");

    public static final Property<Long> lastModifiedColumn =
      new Property<>(RemotePhotoEntity.class, "last_modified");

    public static final Property<String> fileColumn =
      new Property<>(RemotePhotoEntity.class, "file");

    public static final Property<String> deviceColumn =
      new Property<>(RemotePhotoEntity.class, "device");

    public static final Property<String> ivColumn =
      new Property<>(RemotePhotoEntity.class, "iv");

    public static final Property<String> filenameColumn =
      new Property<>(RemotePhotoEntity.class, "filename");

    public static final Property<String> adataColumn =
      new Property<>(RemotePhotoEntity.class, "adata");

    public static final Property<String> md5Column =
      new Property<>(RemotePhotoEntity.class, "md5");

    public static final Property<Long> dateColumn =
      new Property<>(RemotePhotoEntity.class, "date");

    public static final Property<Long> widthColumn =
      new Property<>(RemotePhotoEntity.class, "width");

    public static final Property<Long> heightColumn =
      new Property<>(RemotePhotoEntity.class, "height");

    /**
     * The column is stored under the short name `ctype`, not under the property's longer name.
     */
    public static final Property<String> contentTypeColumn =
      new Property<>(RemotePhotoEntity.class, "ctype");

    public static final Property<Long> dateUploadedColumn =
      new Property<>(RemotePhotoEntity.class, "date_uploaded");

    public static final Property<Long> mediaIdColumn =
      new Property<>(RemotePhotoEntity.class, "media_id");

    public static final Property<String> pathColumn =
      new Property<>(RemotePhotoEntity.class, "path");

    public static final Property<Integer> statusColumn =
      new Property<>(RemotePhotoEntity.class, "status");

    /**
     * Primary key, declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses an id that
     * was used before, even after that row is deleted.
     */
    public static final Property<Long> idColumn =
      new Property<>(RemotePhotoEntity.class, "id");

    /**
     * Follows the column order of the creation query, with `id` last, which differs from the
     * compiled statement where `id` comes first.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{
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
     * Declares a non-unique index named `photo_md5` over the md5 column, usable when building
     * index queries.
     */
    public static final IndexProperty<RemotePhotoEntity> photoMd5Index =
      new IndexProperty<>("photo_md5", false,
        RemotePhotoEntity.class, md5Column);

    /**
     * Non-unique, so many rows may share a filename.
     */
    public static final IndexProperty<RemotePhotoEntity> photoFilenameIndex =
      new IndexProperty<>("photo_filename", false,
        RemotePhotoEntity.class, filenameColumn);

    /**
     * The definition ties this adapter to the database that owns the `photos` table.
     */
    public RemotePhotoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    // Binds the id first, then the remaining columns after it.
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, RemotePhotoEntity model) {
        // Placeholder 1 of the compiled statement is `id`, so the data columns must start one slot
        // later.
        databaseStatement.bindLong(1, model.getId());
        // With start 1, thumb480Iv lands at 2 and status at 22, filling all 22 placeholders of the
        // compiled statement.
        bindToInsertStatement(databaseStatement, model, 1);
    }

    // Binds every column, then the id again for the WHERE clause of the update.
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RemotePhotoEntity model) {
        databaseStatement.bindStringOrNull(1, model.getThumb480Iv());
        databaseStatement.bindStringOrNull(2, model.getThumb480());
        databaseStatement.bindStringOrNull(3, model.getThumb1280());
        databaseStatement.bindStringOrNull(4, model.getThumb1280Iv());
        databaseStatement.bindLong(5, model.getSize());
        databaseStatement.bindLong(6, model.getFlags());
        databaseStatement.bindLong(7, model.getLastModified());
        // A null file is stored as an empty string. `file` is part of UNIQUE(`file`,`md5`), and
        // SQLite treats NULLs as distinct there, so without this, rows with a null file would
        // never conflict.
        if (model.getFile() != null) {
            databaseStatement.bindString(8, model.getFile());
        } else {
            databaseStatement.bindString(8, "");
        }
        databaseStatement.bindStringOrNull(9, model.getDevice());
        databaseStatement.bindStringOrNull(10, model.getIv());
        databaseStatement.bindStringOrNull(11, model.getFilename());
        databaseStatement.bindStringOrNull(12, model.getAdata());
        // Same empty-string rule as for file, because md5 is the second column of the unique pair.
        if (model.getMd5() != null) {
            databaseStatement.bindString(13, model.getMd5());
        } else {
            databaseStatement.bindString(13, "");
        }
        databaseStatement.bindLong(14, model.getDate());
        databaseStatement.bindLong(15, model.getWidth());
        databaseStatement.bindLong(16, model.getHeight());
        databaseStatement.bindStringOrNull(17, model.getContentType());
        databaseStatement.bindLong(18, model.getDateUploaded());
        databaseStatement.bindLong(19, model.getMediaId());
        // Path is also never stored as NULL, and loadFromCursor reads a NULL path back as an empty
        // string.
        if (model.getPath() != null) {
            databaseStatement.bindString(20, model.getPath());
        } else {
            databaseStatement.bindString(20, "");
        }
        databaseStatement.bindLong(21, model.getStatus());
        // Fills `id=?` in the SET list, writing the same id back unchanged.
        databaseStatement.bindLong(22, model.getId());
        // Fills the WHERE `id`=? placeholder, so only the row with this id is touched.
        databaseStatement.bindLong(23, model.getId());
    }

    // Binds all columns except the id, starting after the given offset.
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RemotePhotoEntity model, int start) {
        // The position is the slot in the statement plus start. With start 0, as for the id-less
        // insert statement, thumb480Iv goes to 1 and status to 21.
        databaseStatement.bindStringOrNull(1 + start, model.getThumb480Iv());
        databaseStatement.bindStringOrNull(2 + start, model.getThumb480());
        databaseStatement.bindStringOrNull(3 + start, model.getThumb1280());
        databaseStatement.bindStringOrNull(4 + start, model.getThumb1280Iv());
        databaseStatement.bindLong(5 + start, model.getSize());
        databaseStatement.bindLong(6 + start, model.getFlags());
        databaseStatement.bindLong(7 + start, model.getLastModified());
        // Uses the same null-to-empty rule as bindToUpdateStatement, so inserted and updated rows
        // agree on the unique pair.
        if (model.getFile() != null) {
            databaseStatement.bindString(8 + start, model.getFile());
        } else {
            databaseStatement.bindString(8 + start, "");
        }
        databaseStatement.bindStringOrNull(9 + start, model.getDevice());
        databaseStatement.bindStringOrNull(10 + start, model.getIv());
        databaseStatement.bindStringOrNull(11 + start, model.getFilename());
        databaseStatement.bindStringOrNull(12 + start, model.getAdata());
        if (model.getMd5() != null) {
            databaseStatement.bindString(13 + start, model.getMd5());
        } else {
            databaseStatement.bindString(13 + start, "");
        }
        databaseStatement.bindLong(14 + start, model.getDate());
        databaseStatement.bindLong(15 + start, model.getWidth());
        databaseStatement.bindLong(16 + start, model.getHeight());
        databaseStatement.bindStringOrNull(17 + start, model.getContentType());
        databaseStatement.bindLong(18 + start, model.getDateUploaded());
        databaseStatement.bindLong(19 + start, model.getMediaId());
        if (model.getPath() != null) {
            databaseStatement.bindString(20 + start, model.getPath());
        } else {
            databaseStatement.bindString(20 + start, "");
        }
        databaseStatement.bindLong(21 + start, model.getStatus());
    }

    // Binds the id for the delete statement.
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RemotePhotoEntity model) {
        databaseStatement.bindLong(1, model.getId());
    }

    // Fills the entity from the current cursor row.
    @Override
    public final void loadFromCursor(FlowCursor cursor, RemotePhotoEntity model) {
        // Each string column without an explicit default comes back as null when the column is
        // NULL or absent.
        model.setThumb480Iv(cursor.getStringOrDefault("thumb_480_iv"));
        model.setThumb480(cursor.getStringOrDefault("thumb_480"));
        model.setThumb1280(cursor.getStringOrDefault("thumb_1280"));
        model.setThumb1280Iv(cursor.getStringOrDefault("thumb_1280_iv"));
        model.setSize(cursor.getLongOrDefault("file_size"));
        model.setFlags(cursor.getIntOrDefault("flags"));
        model.setLastModified(cursor.getLongOrDefault("last_modified"));
        // File, md5 and path read back as an empty string instead of null, matching how they are
        // written.
        model.setFile(cursor.getStringOrDefault("file", ""));
        model.setDevice(cursor.getStringOrDefault("device"));
        model.setIv(cursor.getStringOrDefault("iv"));
        model.setFilename(cursor.getStringOrDefault("filename"));
        model.setAdata(cursor.getStringOrDefault("adata"));
        model.setMd5(cursor.getStringOrDefault("md5", ""));
        model.setDate(cursor.getLongOrDefault("date"));
        model.setWidth(cursor.getLongOrDefault("width"));
        model.setHeight(cursor.getLongOrDefault("height"));
        model.setContentType(cursor.getStringOrDefault("ctype"));
        model.setDateUploaded(cursor.getLongOrDefault("date_uploaded"));
        model.setMediaId(cursor.getLongOrDefault("media_id"));
        model.setPath(cursor.getStringOrDefault("path", ""));
        model.setStatus(cursor.getIntOrDefault("status"));
        // The id is read last. A row with no id column leaves the id at the cursor's numeric
        // default, which makes exists return false.
        model.setId(cursor.getLongOrDefault("id"));
    }

    // An entity with a positive id exists if a row matches its primary key.
    @Override
    public final boolean exists(RemotePhotoEntity model, DatabaseWrapper database) {
        // An unsaved entity with id 0 short-circuits to false without querying. Otherwise a count
        // query filtered by getPrimaryConditionClause decides.
        return model.getId() > 0L
          && SQLite.selectCountOf().from(RemotePhotoEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(database);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Naming `id` here tells DBFlow that this column is generated on insert and must not be
        // supplied.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This statement has 22 placeholders and lists the id first, before the 21 data columns.
        return "INSERT OR REPLACE INTO `photos`(`id`,`thumb_480_iv`,`thumb_480`,`thumb_1280`,`thumb_1280_iv`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // UNIQUE(`file`,`md5`) ON CONFLICT REPLACE means inserting a row whose file and md5 match
        // an existing row deletes the old row first. For example, an existing row with id 5, file
        // "a" and md5 "x" is replaced by a new row with a fresh id.
        return "CREATE TABLE IF NOT EXISTS `photos`(`thumb_480_iv` TEXT, `thumb_480` TEXT, `thumb_1280` TEXT, `thumb_1280_iv` TEXT, `file_size` INTEGER, `flags` INTEGER, `last_modified` INTEGER, `file` TEXT, `device` TEXT, `iv` TEXT, `filename` TEXT, `adata` TEXT, `md5` TEXT, `date` INTEGER, `width` INTEGER, `height` INTEGER, `ctype` TEXT, `date_uploaded` INTEGER, `media_id` INTEGER, `path` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`file`,`md5`) ON CONFLICT REPLACE)";
    }

    @Override
    public final Class<RemotePhotoEntity> getModelClass() {
        return RemotePhotoEntity.class;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE statements, so a conflict removes the older row
        // instead of failing the insert.
        return ConflictAction.REPLACE;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `photos` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves `id` out so SQLite assigns it. The 21 placeholders line up with
        // bindToInsertStatement at start 0.
        return "INSERT OR REPLACE INTO `photos`(`thumb_480_iv`,`thumb_480`,`thumb_1280`,`thumb_1280_iv`,`file_size`,`flags`,`last_modified`,`file`,`device`,`iv`,`filename`,`adata`,`md5`,`date`,`width`,`height`,`ctype`,`date_uploaded`,`media_id`,`path`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    // Condition matching this entity's primary key.
    @Override
    public final OperatorGroup getPrimaryConditionClause(RemotePhotoEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The id is boxed so that the Property<Long> comparison can be built from the primitive
        // getter.
        clause.and(idColumn.eq(Long.valueOf(model.getId())));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`photos`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 23 placeholders: 22 in the SET list, `id` included, plus one for WHERE, matching the
        // 23 bindings in bindToUpdateStatement.
        return "UPDATE `photos` SET `thumb_480_iv`=?,`thumb_480`=?,`thumb_1280`=?,`thumb_1280_iv`=?,`file_size`=?,`flags`=?,`last_modified`=?,`file`=?,`device`=?,`iv`=?,`filename`=?,`adata`=?,`md5`=?,`date`=?,`width`=?,`height`=?,`ctype`=?,`date_uploaded`=?,`media_id`=?,`path`=?,`status`=?,`id`=? WHERE `id`=?";
    }

    // Creates an empty entity.
    @Override
    public final RemotePhotoEntity newInstance() {
        return new RemotePhotoEntity();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    // Returns the auto-incremented id.
    @Override
    public final Number getAutoIncrementingId(RemotePhotoEntity model) {
        // Returns 0 for an entity that has not been inserted, which the exists check also treats
        // as unsaved.
        return model.getId();
    }

    // Stores the auto-incremented id.
    @Override
    public final void updateAutoIncrement(RemotePhotoEntity model, Number id) {
        // The id arrives as a Number and is narrowed with longValue to fit the long field.
        model.setId(id.longValue());
    }

    // Creates the model cache.
    @Override
    public final ModelSaver
      <RemotePhotoEntity>
    createSingleModelSaver() {
        // A new AutoIncrementModelSaver handles single-model saves. It works with
        // getAutoIncrementingId and updateAutoIncrement to read and store the id that SQLite
        // generates.
        return new AutoIncrementModelSaver<RemotePhotoEntity>();
    }
}
