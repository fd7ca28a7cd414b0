package net.landevan.libpersonal.features.content.delete;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.b.b_2;
import d.i.a.a.i.f.p;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.z.a_2;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.f_2;
import d.i.a.a.j.m.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Adapter for the "delete_queue" table, one row per queued file with its hash and name.
 */
public final class DeleteFile_Table extends f_2<DeleteFile> {

	public static final c_2<Long> idProperty = new c_2<Long>(DeleteFile.class, "id");

	public static final c_2<String> fileProperty = new c_2<String>(DeleteFile.class, "file");

	public static final c_2<String> hashProperty = new c_2<String>(DeleteFile.class, "hash");

	public static final c_2<String> filenameProperty = new c_2<String>(DeleteFile.class, "filename");

	public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[] { idProperty, fileProperty, hashProperty, filenameProperty };

	@Override
	public final d.i.a.a.i.i.c_2<DeleteFile> g() {
		return new d.i.a.a.i.i.a_2<DeleteFile>();
	}

	@Override
	public final b_2 getInsertOnConflictAction() {
		// Inserts replace an existing row on conflict; only the autoincrement id is constrained.
		return b_2.REPLACE;
	}

	@Override
	public final a_2[] getAllColumnProperties() {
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
		return "CREATE TABLE IF NOT EXISTS `delete_queue`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file` TEXT, `hash` TEXT, `filename` TEXT)";
	}

	@Override
	public final void d(g_2 statement, DeleteFile deletefile) {
		// The id goes in slot 1 and the three text columns in slots 2 to 4, matching the compiled
		// statement query.
		statement.a(1, deletefile.getId());
		a(statement, deletefile, 1);
	}

	@Override
	public final void b(g_2 statement, DeleteFile deletefile) {
		statement.a(1, deletefile.getId());
		// Unlike the phone table, text values here are passed as they are rather than replaced by
		// an empty string.
		statement.b(2, deletefile.getFile());
		statement.b(3, deletefile.getHash());
		statement.b(4, deletefile.getFilename());
		// Slot 5 binds the WHERE id, so the row is located by its current id.
		statement.a(5, deletefile.getId());
	}

	@Override
	public final void a(g_2 statement, DeleteFile deletefile) {
		statement.a(1, deletefile.getId());
	}

	@Override
	public final p b(DeleteFile deletefile) {
		p conditionGroup = p.o();
		conditionGroup.a(idProperty.a(deletefile.getId()));
		return conditionGroup;
	}

	@Override
	public final void a(DeleteFile deletefile, Number number) {
		deletefile.setId(number.longValue());
	}

	@Override
	public final Number d(DeleteFile deletefile) {
		return deletefile.getId();
	}

	/**
	 * Binds file, hash and filename after offset i; i = 0 fills the plain insert, i = 1 follows
	 * the id.
	 */
	@Override
	public final void a(g_2 statement, DeleteFile deletefile, int i) {
		statement.b(i + 1, deletefile.getFile());
		statement.b(i + 2, deletefile.getHash());
		statement.b(i + 3, deletefile.getFilename());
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
		return "INSERT OR REPLACE INTO `delete_queue`(`file`,`hash`,`filename`) VALUES (?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `delete_queue` WHERE `id`=?";
	}

	@Override
	public final DeleteFile c() {
		return new DeleteFile();
	}

	@Override
	public final void a(j_2 cursor, DeleteFile deletefile) {
		deletefile.setId(cursor.b("id"));
		// These columns are read without an empty-string default, unlike the contact tables.
		deletefile.setFile(cursor.c("file"));
		deletefile.setHash(cursor.c("hash"));
		deletefile.setFilename(cursor.c("filename"));
	}

	@Override
	public final boolean a(DeleteFile deleteFile, i_2 wrapper) {
		// Ids of zero or less count as not stored, and the database is not queried.
		return deleteFile.getId() > 0 && s.b().a(DeleteFile.class).a(b(deleteFile)).d(wrapper);
	}
}
