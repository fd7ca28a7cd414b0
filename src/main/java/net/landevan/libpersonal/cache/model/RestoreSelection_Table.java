package net.landevan.libpersonal.cache.model;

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
 * Table adapter for the `selection` table. It has no unique constraint beyond the primary key, so
 * REPLACE conflicts can arise only from a repeated `id`.
 */
public final class RestoreSelection_Table extends f_2<RestoreSelection> {
    public static final c_2<Long> idColumn;
    public static final c_2<Long> entryIdColumn;
    public static final c_2<Integer> typeColumn;
    public static final a_2[] allColumns;

    public RestoreSelection_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final d.i.a.a.i.i.c_2<RestoreSelection> g() {
        return new d.i.a.a.i.i.a_2<>();
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `selection`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `entry_id` INTEGER, `type` INTEGER)";
    }

    /**
     * Binds getCompiledStatementQuery: id goes to slot 1, then entry_id and type go to slots 2 and
     * 3 through the offset binder.
     */
    public final void d(g_2 databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.a(1, restoreSelection.getId());
        a(databaseStatement, restoreSelection, 1);
    }

    /**
     * Binds the update. Slots 1..3 are the SET values and slot 4 is the WHERE `id`.
     */
    public final void b(g_2 databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.a(1, restoreSelection.getId());
        databaseStatement.a(2, restoreSelection.getEntryId());
        databaseStatement.a(3, restoreSelection.getType());
        databaseStatement.a(4, restoreSelection.getId());
    }

    public final b_2 getInsertOnConflictAction() {
        return b_2.REPLACE;
    }

    public final void a(j_2 asyncDatabaseStatement, RestoreSelection restoreSelection) {
        restoreSelection.setId(asyncDatabaseStatement.b("id"));
        restoreSelection.setEntryId(asyncDatabaseStatement.b("entry_id"));
        restoreSelection.setType(asyncDatabaseStatement.a("type"));
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `selection` WHERE `id`=?";
    }

    /**
     * Binds entry_id and type at offset + 1 and offset + 2. An offset of 0 suits the
     * two-placeholder insert, and an offset of 1 suits the compiled insert.
     */
    public final void a(g_2 databaseStatement, RestoreSelection restoreSelection, int i) {
        databaseStatement.a(i + 1, restoreSelection.getEntryId());
        databaseStatement.a(i + 2, restoreSelection.getType());
    }

    public final void a(RestoreSelection restoreSelection, Number number) {
        restoreSelection.setId(number.longValue());
    }

    public final String getTableName() {
        return "`selection`";
    }

    public final RestoreSelection c() {
        return new RestoreSelection();
    }

    public final a_2[] getAllColumnProperties() {
        return allColumns;
    }

    public final p b(RestoreSelection restoreSelection) {
        p condition = p.o();
        condition.a(idColumn.a(Long.valueOf(restoreSelection.getId())));
        return condition;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getInsertStatementQuery() {
        // `id` is left out so AUTOINCREMENT assigns it.
        return "INSERT OR REPLACE INTO `selection`(`entry_id`,`type`) VALUES (?,?)";
    }

    public final void a(g_2 databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.a(1, restoreSelection.getId());
    }

    public final Class<RestoreSelection> getModelClass() {
        return RestoreSelection.class;
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `selection` SET `id`=?,`entry_id`=?,`type`=? WHERE `id`=?";
    }

    public final Number d(RestoreSelection restoreSelection) {
        return restoreSelection.getId();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `selection`(`id`,`entry_id`,`type`) VALUES (?,?,?)";
    }

    /**
     * An id of 0 or less counts as not stored and skips the query.
     */
    public final boolean a(RestoreSelection restoreSelection, i_2 databaseWrapper) {
        return restoreSelection.getId() > 0 && s.b().a(RestoreSelection.class).a(new r[]{b(restoreSelection)}).d(databaseWrapper);
    }

    static {
        idColumn = new c_2<>(RestoreSelection.class, "id");
        entryIdColumn = new c_2<>(RestoreSelection.class, "entry_id");
        typeColumn = new c_2<>(RestoreSelection.class, "type");
        allColumns = new a_2[]{idColumn, entryIdColumn, typeColumn};
    }
}
