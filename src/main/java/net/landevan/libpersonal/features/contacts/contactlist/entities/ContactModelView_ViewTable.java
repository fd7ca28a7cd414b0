/*
 * Maps rows of the contact_view database view onto ContactModelView objects for DBFlow. The view
 * is created from the SQL held in ContactModelView.contactQuery. The six Property constants name
 * its columns for building queries, and loadFromCursor fills a fresh model from each row. A view
 * has no primary key, so a row's identity is matched across every column.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ContactModelView_ViewTable extends ModelViewAdapter<ContactModelView> {

    /**
     * Column handles for type-safe where clauses. Their names must match the column names the view
     * query produces, or loadFromCursor and buildPrimaryCondition will not find the columns.
     */
    public final static Property<Long> idProperty =
        new Property<Long>((Class<?>) ContactModelView.class, "id");

    public final static Property<String> fullNameProperty =
        new Property<String>((Class<?>) ContactModelView.class, "full_name");

    public final static Property<String> serverContactIdProperty =
        new Property<String>((Class<?>) ContactModelView.class, "server_contact_id");

    public final static Property<Long> dateUploadedProperty =
        new Property<Long>((Class<?>) ContactModelView.class, "date_uploaded");

    public final static Property<String> deviceProperty =
        new Property<String>((Class<?>) ContactModelView.class, "device");

    public final static Property<String> numbersProperty =
        new Property<String>((Class<?>) ContactModelView.class, "numbers");

    public ContactModelView_ViewTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContactModelView> getModelClass() {
        return ContactModelView.class;
    }

    @Override
    public final String getViewName() {
        return "contact_view";
    }

    @Override
    public final String getCreationQuery() {
        // The view's SQL comes from the model's query object, so changing that query changes the
        // view's columns. The query must still yield the six names read in loadFromCursor.
        return ContactModelView.contactQuery.getQuery();
    }

    @Override
    public final ContactModelView newInstance() {
        return new ContactModelView();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ContactModelView model) {
        model.setId(cursor.getLongOrDefault("id"));
        // Missing or NULL text columns become empty strings rather than null, so callers can read
        // them without null checks. Numeric columns fall back to the cursor's own default.
        model.setFullName(cursor.getStringOrDefault("full_name", ""));
        model.setServerContactId(cursor.getStringOrDefault("server_contact_id", ""));
        model.setDateUploaded(cursor.getLongOrDefault("date_uploaded"));
        model.setDevice(cursor.getStringOrDefault("device", ""));
        model.setNumbers(cursor.getStringOrDefault("numbers", ""));
    }

    /**
     * Builds an AND of equality tests on all six columns, so a row matches only when every value
     * is equal. For example, a row that differs only in numbers is not a match.
     */
    public final OperatorGroup buildPrimaryCondition(ContactModelView model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        clause.and(fullNameProperty.eq(model.getFullName()));
        clause.and(serverContactIdProperty.eq(model.getServerContactId()));
        clause.and(dateUploadedProperty.eq(model.getDateUploaded()));
        clause.and(deviceProperty.eq(model.getDevice()));
        clause.and(numbersProperty.eq(model.getNumbers()));
        return clause;
    }

	@Override
	public final boolean exists(ContactModelView model, DatabaseWrapper wrapper) {
		// Counts rows in the view that satisfy the full-column condition, and returns true when at
		// least one exists.
		return SQLite.selectCountOf().from(ContactModelView.class).where(new SQLOperator[] { buildPrimaryCondition(model) }).hasData(wrapper);
	}
}
