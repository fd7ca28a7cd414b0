/*
 * Persists ContactInfoEntity rows in the contact_info table: name parts, a unique server contact
 * id, an upload date and an auto-increment id. The save, update and delete overrides first run the
 * base operation on the contact row. After that, whenever phoneNumbers() is non-null, they apply
 * the same operation to its ContactPhoneEntity list through that class's adapter. Null strings are
 * stored as empty strings. loadFromCursor restores every column, then calls phoneNumbers() on the
 * filled model.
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
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ContactInfoEntity_Table extends ModelAdapter<ContactInfoEntity> {



    public static final Property<String> firstName = new Property<String>(ContactInfoEntity.class, "first_name");

    public static final Property<String> middleName = new Property<String>(ContactInfoEntity.class, "middle_name");

    public static final Property<String> lastName = new Property<String>(ContactInfoEntity.class, "last_name");

    public static final Property<String> fullName = new Property<String>(ContactInfoEntity.class, "full_name");

    public static final Property<String> serverContactId = new Property<String>(ContactInfoEntity.class, "server_contact_id");

    public static final Property<Long> dateUploaded = new Property<Long>(ContactInfoEntity.class, "date_uploaded");

    public static final Property<Long> id = new Property<Long>(ContactInfoEntity.class, "id");

    /**
     * The array order matches the column order of the creation query, with id last.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{firstName,middleName,lastName,fullName,serverContactId,dateUploaded,id};

    public ContactInfoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final boolean delete(ContactInfoEntity model) {
        // The contact row is deleted before its phone numbers, and the result returned reflects
        // only the contact row.
        boolean successful =  super.delete(model);
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).deleteAll(model.phoneNumbers());
        // The numbers field is cleared after the phone deletes, even when super.delete returned
        // false.
        model.numbers = null;
        return successful;
    }

    @Override
    public final boolean save(ContactInfoEntity model) {
        // The parent is saved first, so the contact has its id before the phone entities are
        // written. The boolean returned covers the contact row only.
        boolean successful =  super.save(model);
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).saveAll(model.phoneNumbers());
        return successful;
    }

    @Override
    public final boolean update(ContactInfoEntity model) {
        boolean successful =  super.update(model);
        // updateAll runs only when phoneNumbers() returns a list; it does not delete numbers that
        // are no longer in the list.
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).updateAll(model.phoneNumbers());
        return successful;
    }

    @Override
    public final boolean save(ContactInfoEntity model, DatabaseWrapper wrapper) {
        // The wrapper overloads repeat the same cascade on the given database connection, so the
        // contact and its phones can be written in one caller-managed transaction.
        boolean successful =  super.save(model, wrapper);
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).saveAll(model.phoneNumbers(), wrapper);
        return successful;
    }

    @Override
    public final boolean delete(ContactInfoEntity model, DatabaseWrapper wrapper) {
        boolean successful =  super.delete(model, wrapper);
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).deleteAll(model.phoneNumbers(), wrapper);
        model.numbers = null;
        return successful;
    }

    @Override
    public final boolean update(ContactInfoEntity model, DatabaseWrapper wrapper) {
        boolean successful = super.update(model, wrapper);
        if(model.phoneNumbers() != null)
            FlowManager.getModelAdapter(ContactPhoneEntity.class).updateAll(model.phoneNumbers(), wrapper);
        return successful;
    }

    @Override
    public final Class<ContactInfoEntity> getModelClass() {
        return ContactInfoEntity.class;
    }

    @Override
    public final ModelSaver<ContactInfoEntity> createSingleModelSaver() {
        return new AutoIncrementModelSaver<ContactInfoEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // server_contact_id is UNIQUE ON CONFLICT FAIL. Since a null id is bound as the empty
        // string, a second contact without a server id would collide with the first and fail.
        return "CREATE TABLE IF NOT EXISTS `contact_info`(`first_name` TEXT, `middle_name` TEXT, `last_name` TEXT, `full_name` TEXT, `server_contact_id` TEXT UNIQUE ON CONFLICT FAIL, `date_uploaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id is left out so SQLite assigns it; the six slots follow the order of
        // bindToInsertStatement with start 0.
        return "INSERT OR FAIL INTO `contact_info`(`first_name`,`middle_name`,`last_name`,`full_name`,`server_contact_id`,`date_uploaded`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight slots: the six data columns, then the new id at 7 and the old id at 8, both bound
        // from the same model id.
        return "UPDATE OR FAIL `contact_info` SET `first_name`=?,`middle_name`=?,`last_name`=?,`full_name`=?,`server_contact_id`=?,`date_uploaded`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_info` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The explicit id comes first, so bindToStatement binds it at 1 and passes start=1 to move
        // the data columns to slots 2 through 7.
        return "INSERT OR FAIL INTO `contact_info`(`id`,`first_name`,`middle_name`,`last_name`,`full_name`,`server_contact_id`,`date_uploaded`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_info`";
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
    public final void bindToStatement(DatabaseStatement statement, ContactInfoEntity model) {
        // The id takes slot 1, and start=1 places first_name at 2 through date_uploaded at 7.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                        ContactInfoEntity model) {
        if (model.getFirstName() != null) {
            statement.bindString(1, model.getFirstName());
        } else {
            statement.bindString(1, "");
        }
        if (model.getMiddleName() != null) {
            statement.bindString(2, model.getMiddleName());
        } else {
            statement.bindString(2, "");
        }
        if (model.getLastName() != null) {
            statement.bindString(3, model.getLastName());
        } else {
            statement.bindString(3, "");
        }
        if (model.getFullName() != null) {
            statement.bindString(4, model.getFullName());
        } else {
            statement.bindString(4, "");
        }
        // A null server contact id becomes the empty string, which takes part in the UNIQUE
        // constraint like any other value.
        if (model.getServerContactId() != null) {
            statement.bindString(5, model.getServerContactId());
        } else {
            statement.bindString(5, "");
        }
        // The upload date is bound as a plain long with no null branch.
        statement.bindLong(6, model.getDateUploaded());
        statement.bindLong(7, model.getId());
        statement.bindLong(8, model.getId());
    }

    @Override
    public final boolean exists(ContactInfoEntity model,
                           DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without querying, so an unsaved contact always counts
        // as new.
        return model.getId() > 0 && SQLite.selectCountOf().from(ContactInfoEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ContactInfoEntity model) {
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
                        ContactInfoEntity model) {

            model.setFirstName(cursor.getStringOrDefault("first_name", ""));

            model.setMiddleName(cursor.getStringOrDefault("middle_name", ""));

            model.setLastName(cursor.getStringOrDefault("last_name", ""));

            model.setFullName(cursor.getStringOrDefault("full_name", ""));

            // A null server contact id is read back as the empty string, matching how it is
            // written.
            model.setServerContactId(cursor.getStringOrDefault("server_contact_id", ""));

            // A null or missing date or id reads as 0.
            model.setDateUploaded(cursor.getLongOrDefault("date_uploaded"));

            model.setId(cursor.getLongOrDefault("id"));

        // This call runs after the id is set, so phoneNumbers() already sees the loaded contact
        // id.
        model.phoneNumbers();
    }

    @Override
    public final ContactInfoEntity newInstance() {
        return new ContactInfoEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(ContactInfoEntity o) {
        return o.getId();
    }

    @Override
    public final void updateAutoIncrement(ContactInfoEntity model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                        ContactInfoEntity model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                        ContactInfoEntity model, int start) {
        // Each null name part is bound as the empty string, so a stored value never comes back as
        // null.
        if (model.getFirstName() != null) {
            statement.bindString(start + 1, model.getFirstName());
        } else {
            statement.bindString(start + 1, "");
        }
        if (model.getMiddleName() != null) {
            statement.bindString(start + 2, model.getMiddleName());
        } else {
            statement.bindString(start + 2, "");
        }
        if (model.getLastName() != null) {
            statement.bindString(start + 3, model.getLastName());
        } else {
            statement.bindString(start + 3, "");
        }
        if (model.getFullName() != null) {
            statement.bindString(start + 4, model.getFullName());
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.getServerContactId() != null) {
            statement.bindString(start + 5, model.getServerContactId());
        } else {
            statement.bindString(start + 5, "");
        }
        // With start 0 the date fills slot 6 of the insert query; with start 1 it fills slot 7 of
        // the compiled query.
        statement.bindLong(start + 6, model.getDateUploaded());
    }

}
