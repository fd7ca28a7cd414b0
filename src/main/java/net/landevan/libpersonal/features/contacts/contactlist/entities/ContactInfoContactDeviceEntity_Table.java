package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import d.i.a.a.b.b_2;
import d.i.a.a.i.f.p;
import d.i.a.a.i.f.r;
import d.i.a.a.i.f.s;
import d.i.a.a.i.f.x;
import d.i.a.a.i.f.z.a_2;
import d.i.a.a.i.f.z.c_2;
import d.i.a.a.j.f_2;
import d.i.a.a.j.m.g_2;
import d.i.a.a.j.m.i_2;
import d.i.a.a.j.m.j_2;

/**
 * Join table linking ContactDeviceEntity rows to ContactInfoEntity rows through their ids.
 */
public final class ContactInfoContactDeviceEntity_Table extends f_2<ContactInfoContactDeviceEntity> {



    public static final c_2<Long> contactDeviceEntity_id = new c_2<Long>(ContactInfoContactDeviceEntity.class, "contactDeviceEntity_id");

    public static final c_2<Long> contactInfoEntity_id = new c_2<Long>(ContactInfoContactDeviceEntity.class, "contactInfoEntity_id");

    public static final c_2<Long> id = new c_2<Long>(ContactInfoContactDeviceEntity.class, "id");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{contactDeviceEntity_id,contactInfoEntity_id,id};

    public ContactInfoContactDeviceEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContactInfoContactDeviceEntity> getModelClass() {
        return ContactInfoContactDeviceEntity.class;
    }

    @Override
    public final d.i.a.a.i.i.c_2<ContactInfoContactDeviceEntity> g() {
        return new d.i.a.a.i.i.a_2<ContactInfoContactDeviceEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // A repeated (device, contact) pair replaces the old row, so inserting a link twice keeps
        // one row with a new id. Deleting either parent cascades to its link rows.
        return "CREATE TABLE IF NOT EXISTS `contact_info_contact_device`(`contactDeviceEntity_id` INTEGER, `contactInfoEntity_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`contactDeviceEntity_id`,`contactInfoEntity_id`) ON CONFLICT REPLACE, FOREIGN KEY(`contactDeviceEntity_id`) REFERENCES " + FlowManager.j(ContactDeviceEntity.class) + "(`id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`contactInfoEntity_id`) REFERENCES " + FlowManager.j(ContactInfoEntity.class) + "(`id`) ON UPDATE CASCADE ON DELETE CASCADE);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // REPLACE rather than FAIL means saving an existing link never throws on the unique pair.
        return "INSERT OR REPLACE INTO `contact_info_contact_device`(`contactDeviceEntity_id`,`contactInfoEntity_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `contact_info_contact_device` SET `contactDeviceEntity_id`=?,`contactInfoEntity_id`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_info_contact_device` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `contact_info_contact_device`(`contactDeviceEntity_id`,`contactInfoEntity_id`,`id`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_info_contact_device`";
    }

    @Override
    public final b_2 getInsertOnConflictAction() {
        return b_2.REPLACE;
    }

    @Override
    public final void d(g_2 statement,
                        ContactInfoContactDeviceEntity model) {
        statement.a(1, model.getId());
        a(statement, model, 1);
    }

    @Override
    public final void b(g_2 statement,
                        ContactInfoContactDeviceEntity model) {
        // A missing related entity binds SQL NULL, not 0, so the foreign key stays unset instead
        // of pointing at id 0.
        if (model.getContactDeviceEntity() != null) {
            statement.a(1, model.getContactDeviceEntity().getId());
        } else {
            statement.a(1);
        }
        if (model.getContactInfoEntity() != null) {
            statement.a(2, model.getContactInfoEntity().getId());
        } else {
            statement.a(2);
        }
        // Index 3 is the new id and index 4 the WHERE id; both use the same value, so update never
        // moves the row.
        statement.a(3, model.getId());
        statement.a(4, model.getId());
    }

    @Override
    public final boolean a(ContactInfoContactDeviceEntity model,
                           i_2 wrapper) {
        return model.getId() > 0 && s.b().a(ContactInfoContactDeviceEntity.class).a(new r[]{b(model)}).d(wrapper);
    }

    @Override
    public final p b(ContactInfoContactDeviceEntity model) {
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
                        ContactInfoContactDeviceEntity model) {

            // Each linked entity is loaded by its own query per row, so reading n links costs up
            // to 2n extra selects.
            int index_contactDeviceEntityId = cursor.getColumnIndex("contactDeviceEntity_id");
            // A missing column or NULL value leaves the relation null instead of querying for id
            // 0.
            if (index_contactDeviceEntityId != -1 && !cursor.isNull(index_contactDeviceEntityId)){
                x<ContactDeviceEntity> sqlOperator = s.a(new a_2[0]).a(ContactDeviceEntity.class).a(new r[0]);
                sqlOperator.a(ContactDeviceEntity_Table.id.a(cursor.getLong(index_contactDeviceEntityId)));
                // If the referenced row no longer exists, the query gives no entity and the
                // relation comes back empty.
                model.setContactDeviceEntity(sqlOperator.p());
            } else {
                model.setContactDeviceEntity(null);
            }

            int index_contactInfoEntityId = cursor.getColumnIndex("contactInfoEntity_id");
            if (index_contactInfoEntityId != -1 && !cursor.isNull(index_contactInfoEntityId)){
                x<ContactInfoEntity> sqlOperator = s.a(new a_2[0]).a(ContactInfoEntity.class).a(new r[0]);
                sqlOperator.a(ContactInfoEntity_Table.id.a(cursor.getLong(index_contactInfoEntityId)));
                model.setContactInfoEntity(sqlOperator.p());
            } else {
                model.setContactInfoEntity(null);
            }

            model.setId(cursor.b("id"));
        
    }

    @Override
    public final ContactInfoContactDeviceEntity c() {
        return new ContactInfoContactDeviceEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number d(ContactInfoContactDeviceEntity o) {
        return o.getId();
    }

    @Override
    public final void a(ContactInfoContactDeviceEntity model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final void a(g_2 statement,
                        ContactInfoContactDeviceEntity model) {
        statement.a(1, model.getId());
    }

    @Override
    public final void a(g_2 statement,
                        ContactInfoContactDeviceEntity model, int start) {
        // Binding starts after the offset: with start 1, the device id goes to index 2 and the
        // contact id to 3.
        if (model.getContactDeviceEntity() != null) {
            statement.a(start + 1, model.getContactDeviceEntity().getId());
        } else {
            statement.a(start + 1);
        }
        if (model.getContactInfoEntity() != null) {
            statement.a(start + 2, model.getContactInfoEntity().getId());
        } else {
            statement.a(start + 2);
        }
    }

}
