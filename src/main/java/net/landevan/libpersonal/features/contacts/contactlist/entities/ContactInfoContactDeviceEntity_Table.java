/*
 * Persists the link table contact_info_contact_device, where each row pairs one
 * ContactDeviceEntity id with one ContactInfoEntity id. Writing a row binds the ids of the two
 * referenced models, or NULL when a reference is absent. Reading a row runs one extra query per
 * non-null foreign key to load the referenced objects. The table keeps each pair unique by
 * replacing an older row, and it removes or updates links through cascading foreign keys when
 * either referenced row changes.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ContactInfoContactDeviceEntity_Table extends ModelAdapter<ContactInfoContactDeviceEntity> {



    public static final Property<Long> contactDeviceEntity_id = new Property<Long>(ContactInfoContactDeviceEntity.class, "contactDeviceEntity_id");

    public static final Property<Long> contactInfoEntity_id = new Property<Long>(ContactInfoContactDeviceEntity.class, "contactInfoEntity_id");

    public static final Property<Long> id = new Property<Long>(ContactInfoContactDeviceEntity.class, "id");

    /**
     * The order of these properties matches the column order of the creation query: device id,
     * contact id, then the link's own id.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{contactDeviceEntity_id,contactInfoEntity_id,id};

    public ContactInfoContactDeviceEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContactInfoContactDeviceEntity> getModelClass() {
        return ContactInfoContactDeviceEntity.class;
    }

    @Override
    public final ModelSaver<ContactInfoContactDeviceEntity> createSingleModelSaver() {
        return new AutoIncrementModelSaver<ContactInfoContactDeviceEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // The table names of the referenced tables come from FlowManager at call time, so both
        // referenced tables must be registered. UNIQUE ... ON CONFLICT REPLACE means saving an
        // existing device/contact pair deletes the old link row and inserts a new one with a new
        // id. The CASCADE clauses delete or rewrite links when the referenced device or contact
        // row is deleted or its id changes.
        return "CREATE TABLE IF NOT EXISTS `contact_info_contact_device`(`contactDeviceEntity_id` INTEGER, `contactInfoEntity_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`contactDeviceEntity_id`,`contactInfoEntity_id`) ON CONFLICT REPLACE, FOREIGN KEY(`contactDeviceEntity_id`) REFERENCES " + FlowManager.getTableName(ContactDeviceEntity.class) + "(`id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`contactInfoEntity_id`) REFERENCES " + FlowManager.getTableName(ContactInfoEntity.class) + "(`id`) ON UPDATE CASCADE ON DELETE CASCADE);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // OR REPLACE matches the table's REPLACE rule: a duplicate pair replaces the row instead
        // of failing.
        return "INSERT OR REPLACE INTO `contact_info_contact_device`(`contactDeviceEntity_id`,`contactInfoEntity_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // This update has no OR clause, unlike the insert; the four slots are device id, contact
        // id, new id and old id.
        return "UPDATE `contact_info_contact_device` SET `contactDeviceEntity_id`=?,`contactInfoEntity_id`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_info_contact_device` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The explicit id comes first, so bindToStatement binds it at 1 and shifts the two foreign
        // keys to slots 2 and 3.
        return "INSERT OR REPLACE INTO `contact_info_contact_device`(`id`,`contactDeviceEntity_id`,`contactInfoEntity_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_info_contact_device`";
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Replacing rather than failing lets the same link be saved again without an error. The
        // catch is that the row id of that link changes on each replace.
        return ConflictAction.REPLACE;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement,
                        ContactInfoContactDeviceEntity model) {
        // The id takes slot 1, and start=1 places the device id at 2 and the contact id at 3.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                        ContactInfoContactDeviceEntity model) {
        // Only the referenced model's id is stored. A missing reference becomes SQL NULL, which
        // the foreign key accepts.
        if (model.getContactDeviceEntity() != null) {
            statement.bindLong(1, model.getContactDeviceEntity().getId());
        } else {
            statement.bindNull(1);
        }
        if (model.getContactInfoEntity() != null) {
            statement.bindLong(2, model.getContactInfoEntity().getId());
        } else {
            statement.bindNull(2);
        }
        // Slot 3 sets the id and slot 4 selects the row by that same id, so an update never moves
        // a row to a new id.
        statement.bindLong(3, model.getId());
        statement.bindLong(4, model.getId());
    }

    @Override
    public final boolean exists(ContactInfoContactDeviceEntity model,
                           DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without querying, so a link that was never saved counts
        // as new.
        return model.getId() > 0 && SQLite.selectCountOf().from(ContactInfoContactDeviceEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ContactInfoContactDeviceEntity model) {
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
                        ContactInfoContactDeviceEntity model) {

            // getColumnIndex returns -1 when the column is not in the result set. A projection
            // without this column, or a NULL value, leaves the reference null.
            int index_contactDeviceEntityId = cursor.getColumnIndex("contactDeviceEntity_id");
            if (index_contactDeviceEntityId != -1 && !cursor.isNull(index_contactDeviceEntityId)){
                // Each non-null foreign key costs a separate SELECT, so loading N link rows can
                // run up to 2N extra queries.
                Where<ContactDeviceEntity> sqlOperator = SQLite.select(new IProperty[0]).from(ContactDeviceEntity.class).where(new SQLOperator[0]);
                sqlOperator.and(ContactDeviceEntity_Table.id.eq(cursor.getLong(index_contactDeviceEntityId)));
                // querySingle returns null when no device row has that id, so a link whose device
                // row is gone still loads, with a null device.
                model.setContactDeviceEntity(sqlOperator.querySingle());
            } else {
                model.setContactDeviceEntity(null);
            }

            int index_contactInfoEntityId = cursor.getColumnIndex("contactInfoEntity_id");
            if (index_contactInfoEntityId != -1 && !cursor.isNull(index_contactInfoEntityId)){
                Where<ContactInfoEntity> sqlOperator = SQLite.select(new IProperty[0]).from(ContactInfoEntity.class).where(new SQLOperator[0]);
                sqlOperator.and(ContactInfoEntity_Table.id.eq(cursor.getLong(index_contactInfoEntityId)));
                model.setContactInfoEntity(sqlOperator.querySingle());
            } else {
                model.setContactInfoEntity(null);
            }

            // A null or missing id becomes 0, which exists() treats as unsaved.
            model.setId(cursor.getLongOrDefault("id"));
        
    }

    @Override
    public final ContactInfoContactDeviceEntity newInstance() {
        return new ContactInfoContactDeviceEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(ContactInfoContactDeviceEntity o) {
        return o.getId();
    }

    @Override
    public final void updateAutoIncrement(ContactInfoContactDeviceEntity model, Number id) {
        // Stores the id that SQLite assigned after an insert.
        model.setId(id.longValue());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                        ContactInfoContactDeviceEntity model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                        ContactInfoContactDeviceEntity model, int start) {
        // With start 0 the two foreign keys fill slots 1 and 2 of the insert query; with start 1
        // they fill slots 2 and 3 of the compiled query.
        if (model.getContactDeviceEntity() != null) {
            statement.bindLong(start + 1, model.getContactDeviceEntity().getId());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getContactInfoEntity() != null) {
            statement.bindLong(start + 2, model.getContactInfoEntity().getId());
        } else {
            statement.bindNull(start + 2);
        }
    }

}
