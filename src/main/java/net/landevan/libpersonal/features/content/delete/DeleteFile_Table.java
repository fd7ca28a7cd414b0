/*
 * Maps DeleteFile records to the delete_queue table for DBFlow. Each row holds a file path, a hash
 * and a filename, keyed by an auto-incremented id. DBFlow pairs each bind method with its query
 * string, and the bind order follows that string's column order by position. loadFromCursor turns
 * rows back into DeleteFile objects. New rows are inserted without an id and receive the key
 * SQLite generates.
 */
package net.landevan.libpersonal.features.content.delete;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DeleteFile_Table extends ModelAdapter<DeleteFile> {

	public static final Property<Long> idProperty = new Property<Long>(DeleteFile.class, "id");

	public static final Property<String> fileProperty = new Property<String>(DeleteFile.class, "file");

	public static final Property<String> hashProperty = new Property<String>(DeleteFile.class, "hash");

	public static final Property<String> filenameProperty = new Property<String>(DeleteFile.class, "filename");

	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { idProperty, fileProperty, hashProperty, filenameProperty };

	@Override
	public final ModelSaver<DeleteFile> createSingleModelSaver() {
		// After an insert, the generated key is passed to updateAutoIncrement so the object
		// carries its row id.
		return new AutoIncrementModelSaver<DeleteFile>();
	}

	@Override
	public final ConflictAction getInsertOnConflictAction() {
		return ConflictAction.REPLACE;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	public DeleteFile_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<DeleteFile> getModelClass() {
		return DeleteFile.class;
	}

	@Override
	public final String getTableName() {
		return "`delete_queue`";
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCreationQuery() {
		// The only constraint is the key, so the same file can be queued more than once under
		// different ids.
		return "CREATE TABLE IF NOT EXISTS `delete_queue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file` TEXT, `hash` TEXT, `filename` TEXT)";
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, DeleteFile deletefile) {
		statement.bindLong(1, deletefile.getId());
		// Fills the compiled query: id goes at position 1, and file, hash and filename follow at
		// positions 2 to 4 through the offset of 1.
		bindToInsertStatement(statement, deletefile, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, DeleteFile deletefile) {
		statement.bindLong(1, deletefile.getId());
		// Null strings are bound as SQL NULL here, not turned into empty strings as in the contact
		// phone table.
		statement.bindStringOrNull(2, deletefile.getFile());
		statement.bindStringOrNull(3, deletefile.getHash());
		statement.bindStringOrNull(4, deletefile.getFilename());
		// id is bound twice, once as the value in SET and once for WHERE id=?. Both hold the
		// current id, so the key is unchanged.
		statement.bindLong(5, deletefile.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, DeleteFile deletefile) {
		statement.bindLong(1, deletefile.getId());
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(DeleteFile deletefile) {
		OperatorGroup conditionGroup = OperatorGroup.clause();
		conditionGroup.and(idProperty.eq(deletefile.getId()));
		return conditionGroup;
	}

	@Override
	public final void updateAutoIncrement(DeleteFile deletefile, Number number) {
		deletefile.setId(number.longValue());
	}

	@Override
	public final Number getAutoIncrementingId(DeleteFile deletefile) {
		return deletefile.getId();
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, DeleteFile deletefile, int i) {
		// The offset i lets one method serve both queries. i = 0 fills positions 1 to 3 of the
		// insert query, and i = 1 fills 2 to 4 after the id.
		statement.bindStringOrNull(i + 1, deletefile.getFile());
		statement.bindStringOrNull(i + 2, deletefile.getHash());
		statement.bindStringOrNull(i + 3, deletefile.getFilename());
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR REPLACE INTO `delete_queue`(`id`,`file`,`hash`,`filename`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `delete_queue` SET `id`=?,`file`=?,`hash`=?,`filename`=? WHERE `id`=?";
	}

	@Override
	public final String getInsertStatementQuery() {
		// OR REPLACE only applies on a key conflict. The id is left out and assigned by SQLite, so
		// each call adds a new row.
		return "INSERT OR REPLACE INTO `delete_queue`(`file`,`hash`,`filename`) VALUES (?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `delete_queue` WHERE `id`=?";
	}

	@Override
	public final DeleteFile newInstance() {
		return new DeleteFile();
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, DeleteFile deletefile) {
		deletefile.setId(cursor.getLongOrDefault("id"));
		// These reads use the one-argument form, without the empty-string fallback used for the
		// contact tables, so a NULL column yields the library's default.
		deletefile.setFile(cursor.getStringOrDefault("file"));
		deletefile.setHash(cursor.getStringOrDefault("hash"));
		deletefile.setFilename(cursor.getStringOrDefault("filename"));
	}

	@Override
	public final boolean exists(DeleteFile deleteFile, DatabaseWrapper wrapper) {
		// An unsaved record (id 0 or less) is reported absent without touching the database.
		// Otherwise, a count query looks for a row with that id.
		return deleteFile.getId() > 0 && SQLite.selectCountOf().from(DeleteFile.class).where(getPrimaryConditionClause(deleteFile)).hasData(wrapper);
	}
}
