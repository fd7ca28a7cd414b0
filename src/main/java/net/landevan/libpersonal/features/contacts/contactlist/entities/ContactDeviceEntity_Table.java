/*
 * Persists ContactDeviceEntity rows in the contact_devices table, which holds a unique device
 * string and an auto-increment id. DBFlow calls the bind methods to fill the fixed SQL strings
 * from a model and loadFromCursor to rebuild a model from a row. After an insert it calls
 * updateAutoIncrement to put the new row id back into the model. Both inserts and updates use FAIL
 * on conflict, so a duplicate device value makes the statement fail instead of overwriting.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities;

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

public final class ContactDeviceEntity_Table extends ModelAdapter<ContactDeviceEntity> {



    /**
     * The column properties are also used by other adapters, for example to match this id in a
     * lookup query.
     */
    public static final Property<String> device = new Property<String>(ContactDeviceEntity.class, "device");

    public static final Property<Long> id = new Property<Long>(ContactDeviceEntity.class, "id");

    /**
     * The order here is device then id, which matches the column order in the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{device,id};

    public ContactDeviceEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContactDeviceEntity> getModelClass() {
        return ContactDeviceEntity.class;
    }

    @Override
    public final ModelSaver<ContactDeviceEntity> createSingleModelSaver() {
        // This saver lets an insert leave out the id column so that SQLite assigns it.
        return new AutoIncrementModelSaver<ContactDeviceEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // Because of UNIQUE ON CONFLICT FAIL, inserting a device string that is already stored
        // fails rather than replacing the existing row.
        return "CREATE TABLE IF NOT EXISTS `contact_devices`(`device` TEXT UNIQUE ON CONFLICT FAIL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id column is left out, so SQLite assigns the next AUTOINCREMENT value.
        return "INSERT OR FAIL INTO `contact_devices`(`device`) VALUES (?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Binds three values: the device at 1, the new id at 2 and the matching old id at 3;
        // bindToUpdateStatement fills them in that order.
        return "UPDATE OR FAIL `contact_devices` SET `device`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_devices` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This form carries an explicit id first, so bindToStatement binds the id at 1 and passes
        // offset 1 so the device lands at 2.
        return "INSERT OR FAIL INTO `contact_devices`(`id`,`device`) VALUES (?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_devices`";
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.FAIL;
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.FAIL;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ContactDeviceEntity model) {
        // The id takes slot 1. Passing start=1 makes bindToInsertStatement bind the device at
        // start+1 = 2.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                        ContactDeviceEntity model) {
        // A null device is stored as the empty string. Because the column is UNIQUE, a second
        // device with a null value would then collide with the first and fail.
        if (model.getDevice() != null) {
            statement.bindString(1, model.getDevice());
        } else {
            statement.bindString(1, "");
        }
        statement.bindLong(2, model.getId());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final boolean exists(ContactDeviceEntity model,
                           DatabaseWrapper wrapper) {
        // An id of 0 or less short-circuits to false without a query. A model that was never saved
        // therefore always counts as new.
        return model.getId() > 0 && SQLite.selectCountOf().from(ContactDeviceEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ContactDeviceEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                        ContactDeviceEntity model) {

            model.setDevice(cursor.getStringOrDefault("device", ""));

            // A null or missing id becomes 0, which exists() treats as not yet saved.
            model.setId(cursor.getLongOrDefault("id"));
        
    }

    @Override
    public final ContactDeviceEntity newInstance() {
        return new ContactDeviceEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(ContactDeviceEntity o) {
        return o.getId();
    }

    @Override
    public final void updateAutoIncrement(ContactDeviceEntity model, Number id) {
        // Receives the row id assigned by SQLite after an insert; a Number of any width is
        // narrowed with longValue().
        model.setId(id.longValue());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                        ContactDeviceEntity model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                        ContactDeviceEntity model, int start) {
        // The start offset lets the same binding serve both statements. With start 0 the device
        // lands at slot 1 of the insert query, and with start 1 at slot 2 of the compiled query.
        if (model.getDevice() != null) {
            statement.bindString(start + 1, model.getDevice());
        } else {
            statement.bindString(start + 1, "");
        }
    }

}
