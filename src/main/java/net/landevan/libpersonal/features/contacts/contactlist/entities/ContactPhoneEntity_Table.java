/*
 * Maps ContactPhoneEntity objects to the contact_phones table for DBFlow. It supplies the table's
 * SQL, binds model fields into insert, update and delete statements, and reads rows back from
 * cursors. Each phone row points to its ContactInfoEntity through contactInfoEntity_id. SQLite
 * assigns the id column on insert, and the value is written back to the model. The binding methods
 * and the query strings must list columns in the same order, because parameters are bound by
 * position.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ContactPhoneEntity_Table extends ModelAdapter<ContactPhoneEntity> {

	public static final Property<String> numberProperty = new Property<String>(ContactPhoneEntity.class, "number");

	public static final Property<Integer> typeProperty = new Property<Integer>(ContactPhoneEntity.class, "type");

	public static final Property<Long> contactInfoEntityIdProperty = new Property<Long>(ContactPhoneEntity.class, "contactInfoEntity_id");

	public static final Property<Long> idProperty = new Property<Long>(ContactPhoneEntity.class, "id");

	/**
	 * Lists the columns in the same order as the table definition: number, type,
	 * contactInfoEntity_id, id.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { numberProperty, typeProperty, contactInfoEntityIdProperty, idProperty };

	@Override
	public final ModelSaver<ContactPhoneEntity> createSingleModelSaver() {
		// Saves through the auto-increment path, which inserts without an id and then stores the
		// generated key through updateAutoIncrement.
		return new AutoIncrementModelSaver<ContactPhoneEntity>();
	}

	@Override
	public final ConflictAction getInsertOnConflictAction() {
		return ConflictAction.REPLACE;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	public ContactPhoneEntity_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<ContactPhoneEntity> getModelClass() {
		return ContactPhoneEntity.class;
	}

	@Override
	public final String getTableName() {
		return "`contact_phones`";
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCreationQuery() {
		// The UNIQUE constraint on number, type and owner says FAIL, but the insert statements use
		// INSERT OR REPLACE. In SQLite the statement's conflict clause overrides the table's, so a
		// duplicate triple replaces the older row instead of failing. When SQLite enforces foreign
		// keys, deleting the owning contact row also deletes its phones.
		return "CREATE TABLE IF NOT EXISTS `contact_phones`(`number` TEXT, `type` INTEGER, `contactInfoEntity_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`number`,`type`,`contactInfoEntity_id`) ON CONFLICT FAIL, FOREIGN KEY(`contactInfoEntity_id`) REFERENCES " + FlowManager.getTableName(ContactInfoEntity.class) + "(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, ContactPhoneEntity contactphone) {
		// Fills the four-parameter compiled query: id goes at position 1, and the insert fields
		// are shifted by one to positions 2 to 4.
		statement.bindLong(1, contactphone.getId());
		bindToInsertStatement(statement, contactphone, 1);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, ContactPhoneEntity contactphone) {
		if (contactphone.getNumber() != null) {
			statement.bindString(1, contactphone.getNumber());
		} else {
			// A null number is stored as an empty string, so it reads back as an empty string
			// rather than null.
			statement.bindString(1, "");
		}
		statement.bindLong(2, contactphone.getType());
		if (contactphone.getContactInfoEntity() != null) {
			statement.bindLong(3, contactphone.getContactInfoEntity().getId());
		} else {
			// With no owning contact, the foreign key column is stored as NULL.
			statement.bindNull(3);
		}
		// Position 4 is the id in the SET list and position 5 is the id in WHERE. Both take the
		// same value, so the row keeps its key.
		statement.bindLong(4, contactphone.getId());
		statement.bindLong(5, contactphone.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, ContactPhoneEntity contactphone) {
		statement.bindLong(1, contactphone.getId());
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(ContactPhoneEntity contactphone) {
		OperatorGroup conditionGroup = OperatorGroup.clause();
		conditionGroup.and(idProperty.eq(contactphone.getId()));
		return conditionGroup;
	}

	@Override
	public final void updateAutoIncrement(ContactPhoneEntity contactphone, Number number) {
		contactphone.setId(number.longValue());
	}

	@Override
	public final Number getAutoIncrementingId(ContactPhoneEntity contactphone) {
		return contactphone.getId();
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, ContactPhoneEntity contactphone, int i) {
		if (contactphone.getNumber() != null) {
			statement.bindString(i + 1, contactphone.getNumber());
		} else {
			statement.bindString(i + 1, "");
		}
		statement.bindLong(i + 2, contactphone.getType());
		if (contactphone.getContactInfoEntity() != null) {
			statement.bindLong(i + 3, contactphone.getContactInfoEntity().getId());
		} else {
			statement.bindNull(i + 3);
		}
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR REPLACE INTO `contact_phones`(`id`,`number`,`type`,`contactInfoEntity_id`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `contact_phones` SET `number`=?,`type`=?,`contactInfoEntity_id`=?,`id`=? WHERE `id`=?";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT OR REPLACE INTO `contact_phones`(`number`,`type`,`contactInfoEntity_id`) VALUES (?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `contact_phones` WHERE `id`=?";
	}

	@Override
	public final ContactPhoneEntity newInstance() {
		return new ContactPhoneEntity();
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, ContactPhoneEntity contactphone) {
		contactphone.setNumber(cursor.getStringOrDefault("number", ""));
		contactphone.setType(cursor.getIntOrDefault("type"));
		// The owner is rebuilt as a stub that holds only its id. If the column is absent from the
		// cursor (index -1) or is NULL, the owner stays null.
		int i = cursor.getColumnIndex("contactInfoEntity_id");
		if (i == -1 || cursor.isNull(i)) {
			contactphone.setContactInfoEntity(null);
		} else {
			contactphone.setContactInfoEntity(new ContactInfoEntity());
			contactphone.getContactInfoEntity().setId(cursor.getLong(i));
		}
		contactphone.setId(cursor.getLongOrDefault("id"));
	}

	@Override
	public final boolean exists(ContactPhoneEntity phone, DatabaseWrapper wrapper) {
		// An id of 0 or less means the model was never saved, so the count query is skipped and
		// false is returned. For id 7, it checks whether a row with id 7 exists.
		return phone.getId() > 0 && SQLite.selectCountOf().from(ContactPhoneEntity.class).where(getPrimaryConditionClause(phone)).hasData(wrapper);
	}
}
