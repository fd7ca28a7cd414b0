package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import d.i.a.a.i.f.p;
import d.i.a.a.i.f.r;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Adapter for the read-only view "contact_view"; rows come only from the creation query, so there
 * are no insert, update or delete statements here.
 */
public final class ContactModelView_ViewTable extends g_2<ContactModelView> {

    public final static c_2<Long> idProperty =
        new c_2<Long>((Class<?>) ContactModelView.class, "id");

    public final static c_2<String> fullNameProperty =
        new c_2<String>((Class<?>) ContactModelView.class, "full_name");

    public final static c_2<String> serverContactIdProperty =
        new c_2<String>((Class<?>) ContactModelView.class, "server_contact_id");

    public final static c_2<Long> dateUploadedProperty =
        new c_2<Long>((Class<?>) ContactModelView.class, "date_uploaded");

    public final static c_2<String> deviceProperty =
        new c_2<String>((Class<?>) ContactModelView.class, "device");

    public final static c_2<String> numbersProperty =
        new c_2<String>((Class<?>) ContactModelView.class, "numbers");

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
        // The view's SQL is built by the query held on the model, so changing that query changes
        // every column read below.
        return ContactModelView.contactQuery.a();
    }

    @Override
    public final ContactModelView c() {
        return new ContactModelView();
    }

    @Override
    public final void a(j_2 cursor, ContactModelView model) {
        model.setId(cursor.b("id"));
        // Text columns fall back to an empty string, so a loaded model never holds null for these
        // fields.
        model.setFullName(cursor.a("full_name", ""));
        model.setServerContactId(cursor.a("server_contact_id", ""));
        model.setDateUploaded(cursor.b("date_uploaded"));
        model.setDevice(cursor.a("device", ""));
        model.setNumbers(cursor.a("numbers", ""));
    }

    /**
     * A view has no primary key, so every column is matched; a row is found only if all six values
     * are equal.
     */
    public final p buildPrimaryCondition(ContactModelView model) {
        p clause = p.o();
        clause.a(idProperty.a(model.getId()));
        clause.a(fullNameProperty.a(model.getFullName()));
        clause.a(serverContactIdProperty.a(model.getServerContactId()));
        clause.a(dateUploadedProperty.a(model.getDateUploaded()));
        clause.a(deviceProperty.a(model.getDevice()));
        clause.a(numbersProperty.a(model.getNumbers()));
        return clause;
    }

	@Override
	public final boolean a(ContactModelView model, i_2 wrapper) {
		// Existence check: true only when a row in the view matches every column of the model.
		return s.b().a(ContactModelView.class).a(new r[] { buildPrimaryCondition(model) }).d(wrapper);
	}
}
