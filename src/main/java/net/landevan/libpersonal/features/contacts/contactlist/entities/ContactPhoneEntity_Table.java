package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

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
 * Adapter for the "contact_phones" table; each phone row points at its owning contact info row.
 */
public final class ContactPhoneEntity_Table extends f_2<ContactPhoneEntity> {

	public static final c_2<String> numberProperty = new c_2<String>(ContactPhoneEntity.class, "number");

	public static final c_2<Integer> typeProperty = new c_2<Integer>(ContactPhoneEntity.class, "type");

	public static final c_2<Long> contactInfoEntityIdProperty = new c_2<Long>(ContactPhoneEntity.class, "contactInfoEntity_id");

	public static final c_2<Long> idProperty = new c_2<Long>(ContactPhoneEntity.class, "id");

	public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[] { numberProperty, typeProperty, contactInfoEntityIdProperty, idProperty };

	@Override
	public final d.i.a.a.i.i.c_2<ContactPhoneEntity> g() {
		return new d.i.a.a.i.i.a_2<ContactPhoneEntity>();
	}

	@Override
	public final b_2 getInsertOnConflictAction() {
		// Insert conflicts replace the existing row, even though the table's own UNIQUE clause
		// says FAIL; the statement's OR REPLACE takes precedence.
		return b_2.REPLACE;
	}

	@Override
	public final a_2[] getAllColumnProperties() {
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
		// The triple of number, type and owning contact must be unique, and deleting the contact
		// deletes its phones through the cascade.
		return "CREATE TABLE IF NOT EXISTS `contact_phones`(`number` TEXT, `type` INTEGER, `contactInfoEntity_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`number`,`type`,`contactInfoEntity_id`) ON CONFLICT FAIL, FOREIGN KEY(`contactInfoEntity_id`) REFERENCES " + FlowManager.j(ContactInfoEntity.class) + "(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
	}

	@Override
	public final void d(g_2 statement, ContactPhoneEntity contactphone) {
		// Slot 1 is the id, then the other three columns follow from slot 2, matching the order in
		// the compiled statement query.
		statement.a(1, contactphone.getId());
		a(statement, contactphone, 1);
	}

	@Override
	public final void b(g_2 statement, ContactPhoneEntity contactphone) {
		// A null number is stored as an empty string, so the UNIQUE triple never compares a null
		// number.
		if (contactphone.getNumber() != null) {
			statement.a(1, contactphone.getNumber());
		} else {
			statement.a(1, "");
		}
		statement.a(2, contactphone.getType());
		if (contactphone.getContactInfoEntity() != null) {
			statement.a(3, contactphone.getContactInfoEntity().getId());
		} else {
			// With no owning contact the foreign key is bound as SQL NULL.
			statement.a(3);
		}
		// Slot 4 sets the id and slot 5 is the id in the WHERE clause, so an update keeps the
		// row's id.
		statement.a(4, contactphone.getId());
		statement.a(5, contactphone.getId());
	}

	@Override
	public final void a(g_2 statement, ContactPhoneEntity contactphone) {
		statement.a(1, contactphone.getId());
	}

	@Override
	public final p b(ContactPhoneEntity contactphone) {
		p conditionGroup = p.o();
		conditionGroup.a(idProperty.a(contactphone.getId()));
		return conditionGroup;
	}

	@Override
	public final void a(ContactPhoneEntity contactphone, Number number) {
		contactphone.setId(number.longValue());
	}

	@Override
	public final Number d(ContactPhoneEntity contactphone) {
		return contactphone.getId();
	}

	/**
	 * Binds the three data columns starting after offset i; with i = 0 they fill slots 1 to 3 of
	 * the plain insert, with i = 1 slots 2 to 4.
	 */
	@Override
	public final void a(g_2 statement, ContactPhoneEntity contactphone, int i) {
		if (contactphone.getNumber() != null) {
			statement.a(i + 1, contactphone.getNumber());
		} else {
			statement.a(i + 1, "");
		}
		statement.a(i + 2, contactphone.getType());
		if (contactphone.getContactInfoEntity() != null) {
			statement.a(i + 3, contactphone.getContactInfoEntity().getId());
		} else {
			statement.a(i + 3);
		}
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR REPLACE INTO `contact_phones`(`number`,`type`,`contactInfoEntity_id`,`id`) VALUES (?,?,?,?)";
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
	public final ContactPhoneEntity c() {
		return new ContactPhoneEntity();
	}

	@Override
	public final void a(j_2 cursor, ContactPhoneEntity contactphone) {
		contactphone.setNumber(cursor.a("number", ""));
		contactphone.setType(cursor.a("type"));
		int i = cursor.getColumnIndex("contactInfoEntity_id");
		// A missing column or NULL value leaves the contact unset; otherwise only a stub holding
		// the id is attached, not the full contact.
		if (i == -1 || cursor.isNull(i)) {
			contactphone.setContactInfoEntity(null);
		} else {
			contactphone.setContactInfoEntity(new ContactInfoEntity());
			contactphone.getContactInfoEntity().setId(cursor.getLong(i));
		}
		contactphone.setId(cursor.b("id"));
	}

	@Override
	public final boolean a(ContactPhoneEntity phone, i_2 wrapper) {
		// An id of zero or less means the row was never saved, so no query is run.
		return phone.getId() > 0 && s.b().a(ContactPhoneEntity.class).a(b(phone)).d(wrapper);
	}
}
