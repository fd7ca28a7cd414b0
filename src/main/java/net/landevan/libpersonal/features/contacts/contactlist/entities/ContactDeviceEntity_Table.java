package net.landevan.libpersonal.features.contacts.contactlist.entities;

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
 * Binds ContactDeviceEntity to `contact_devices`, where each device string is unique and the id is
 * assigned by the database.
 */
public final class ContactDeviceEntity_Table extends f_2<ContactDeviceEntity> {



    public static final c_2<String> device = new c_2<String>(ContactDeviceEntity.class, "device");

    public static final c_2<Long> id = new c_2<Long>(ContactDeviceEntity.class, "id");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{device,id};

    public ContactDeviceEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContactDeviceEntity> getModelClass() {
        return ContactDeviceEntity.class;
    }

    @Override
    public final d.i.a.a.i.i.c_2<ContactDeviceEntity> g() {
        return new d.i.a.a.i.i.a_2<ContactDeviceEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // A second row with an existing device fails rather than replacing, so callers must look
        // up an existing row before saving.
        return "CREATE TABLE IF NOT EXISTS `contact_devices`(`device` TEXT UNIQUE ON CONFLICT FAIL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id is left out so the database assigns it; the compiled insert variant below binds
        // it explicitly.
        return "INSERT OR FAIL INTO `contact_devices`(`device`) VALUES (?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Parameter 1 is device, 2 the new id and 3 the id in the WHERE clause, matching the
        // binding in b().
        return "UPDATE OR FAIL `contact_devices` SET `device`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_devices` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR FAIL INTO `contact_devices`(`device`,`id`) VALUES (?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_devices`";
    }

    @Override
    public final b_2 getInsertOnConflictAction() {
        return b_2.FAIL;
    }

    @Override
    public final b_2 getUpdateOnConflictAction() {
        return b_2.FAIL;
    }

    @Override
    public final void d(g_2 statement, ContactDeviceEntity model) {
        // The id goes first, then the device at index 2 via the start offset, matching the column
        // order of the compiled insert.
        statement.a(1, model.getId());
        a(statement, model, 1);
    }

    @Override
    public final void b(g_2 statement,
                        ContactDeviceEntity model) {
        // A null device is stored as an empty string, so two null devices collide on the UNIQUE
        // column and the second insert fails.
        if (model.getDevice() != null) {
            statement.a(1, model.getDevice());
        } else {
            statement.a(1, "");
        }
        statement.a(2, model.getId());
        statement.a(3, model.getId());
    }

    @Override
    public final boolean a(ContactDeviceEntity model,
                           i_2 wrapper) {
        // An id of 0 or below is treated as never saved, so no existence query is run.
        return model.getId() > 0 && s.b().a(ContactDeviceEntity.class).a(new r[]{b(model)}).d(wrapper);
    }

    @Override
    public final p b(ContactDeviceEntity model) {
        p clause = p.o();
        clause.a(id.a(model.getId()));
        return clause;
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void a(j_2 cursor,
                        ContactDeviceEntity model) {

            model.setDevice(cursor.a("device", ""));

            // Only the id is read as a long; a missing device comes back as an empty string, never
            // null.
            model.setId(cursor.b("id"));
        
    }

    @Override
    public final ContactDeviceEntity c() {
        return new ContactDeviceEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number d(ContactDeviceEntity o) {
        return o.getId();
    }

    @Override
    public final void a(ContactDeviceEntity model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final void a(g_2 statement,
                        ContactDeviceEntity model) {
        statement.a(1, model.getId());
    }

    @Override
    public final void a(g_2 statement,
                        ContactDeviceEntity model, int start) {
        if (model.getDevice() != null) {
            statement.a(start + 1, model.getDevice());
        } else {
            statement.a(start + 1, "");
        }
    }

}
