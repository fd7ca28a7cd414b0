/*
 * Maps RestoreSelection objects to rows of the three-column SQLite table `selection` through
 * DBFlow's ModelAdapter. Each row holds an autoincrement `id`, an `entry_id` and an integer
 * `type`, with no uniqueness beyond the id. The adapter gives the SQL for each operation, and its
 * bind methods fill the placeholders in column order; loadFromCursor reads by column name.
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
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RestoreSelection_Table extends ModelAdapter<RestoreSelection> {
    /**
     * These column handles and the allColumns array use the same names and order as the creation
     * query.
     */
    public static final Property<Long> idColumn;
    public static final Property<Long> entryIdColumn;
    public static final Property<Integer> typeColumn;
    public static final IProperty[] allColumns;

    public RestoreSelection_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final ModelSaver<RestoreSelection> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    /**
     * There is no unique constraint on `entry_id` or `type`, so the same pair can be stored in
     * several rows with different ids.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `selection`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `entry_id` INTEGER, `type` INTEGER)";
    }

    /**
     * Binds `id` at slot 1, then delegates with offset 1 so that `entry_id` and `type` fill slots
     * 2 and 3 of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.bindLong(1, restoreSelection.getId());
        bindToInsertStatement(databaseStatement, restoreSelection, 1);
    }

    /**
     * Slots 1 to 3 are the SET values and slot 4 is the WHERE id. Both id slots get the same
     * value, so the key never changes.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.bindLong(1, restoreSelection.getId());
        databaseStatement.bindLong(2, restoreSelection.getEntryId());
        databaseStatement.bindLong(3, restoreSelection.getType());
        databaseStatement.bindLong(4, restoreSelection.getId());
    }

    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Values are read by column name, and a missing or NULL column leaves the library's default
     * value.
     */
    public final void loadFromCursor(FlowCursor asyncDatabaseStatement, RestoreSelection restoreSelection) {
        restoreSelection.setId(asyncDatabaseStatement.getLongOrDefault("id"));
        restoreSelection.setEntryId(asyncDatabaseStatement.getLongOrDefault("entry_id"));
        restoreSelection.setType(asyncDatabaseStatement.getIntOrDefault("type"));
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `selection` WHERE `id`=?";
    }

    /**
     * With offset 0, `entry_id` and `type` go to slots 1 and 2 of getInsertStatementQuery. With
     * offset 1 they go to slots 2 and 3.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RestoreSelection restoreSelection, int i) {
        databaseStatement.bindLong(i + 1, restoreSelection.getEntryId());
        databaseStatement.bindLong(i + 2, restoreSelection.getType());
    }

    /**
     * Stores the row id that SQLite assigned after an insert, so later updates and deletes target
     * that row.
     */
    public final void updateAutoIncrement(RestoreSelection restoreSelection, Number number) {
        restoreSelection.setId(number.longValue());
    }

    public final String getTableName() {
        return "`selection`";
    }

    public final RestoreSelection newInstance() {
        return new RestoreSelection();
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    public final OperatorGroup getPrimaryConditionClause(RestoreSelection restoreSelection) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(idColumn.eq(Long.valueOf(restoreSelection.getId())));
        return condition;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Leaves out `id` so that AUTOINCREMENT assigns it. With no other unique key, OR REPLACE has
     * no constraint to trigger on here.
     */
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `selection`(`entry_id`,`type`) VALUES (?,?)";
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RestoreSelection restoreSelection) {
        databaseStatement.bindLong(1, restoreSelection.getId());
    }

    public final Class<RestoreSelection> getModelClass() {
        return RestoreSelection.class;
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `selection` SET `id`=?,`entry_id`=?,`type`=? WHERE `id`=?";
    }

    public final Number getAutoIncrementingId(RestoreSelection restoreSelection) {
        return restoreSelection.getId();
    }

    /**
     * Includes an explicit `id`, so binding an existing id replaces that row.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `selection`(`id`,`entry_id`,`type`) VALUES (?,?,?)";
    }

    /**
     * An id of zero or less returns false without a query. Otherwise a COUNT query on `id` decides
     * whether the row is present.
     */
    public final boolean exists(RestoreSelection restoreSelection, DatabaseWrapper databaseWrapper) {
        return restoreSelection.getId() > 0 && SQLite.selectCountOf().from(RestoreSelection.class).where(new SQLOperator[]{getPrimaryConditionClause(restoreSelection)}).hasData(databaseWrapper);
    }

    static {
        idColumn = new Property<>(RestoreSelection.class, "id");
        entryIdColumn = new Property<>(RestoreSelection.class, "entry_id");
        typeColumn = new Property<>(RestoreSelection.class, "type");
        allColumns = new IProperty[]{idColumn, entryIdColumn, typeColumn};
    }
}
