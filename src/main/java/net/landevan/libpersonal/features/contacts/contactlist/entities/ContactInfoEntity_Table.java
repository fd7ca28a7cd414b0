package net.landevan.libpersonal.features.contacts.contactlist.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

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
 * Table for ContactInfoEntity. Each write also writes the contact's phone numbers through the
 * ContactPhoneEntity adapter.
 */
public final class ContactInfoEntity_Table extends f_2<ContactInfoEntity> {



    public static final c_2<String> firstName = new c_2<String>(ContactInfoEntity.class, "first_name");

    public static final c_2<String> middleName = new c_2<String>(ContactInfoEntity.class, "middle_name");

    public static final c_2<String> lastName = new c_2<String>(ContactInfoEntity.class, "last_name");

    public static final c_2<String> fullName = new c_2<String>(ContactInfoEntity.class, "full_name");

    public static final c_2<String> serverContactId = new c_2<String>(ContactInfoEntity.class, "server_contact_id");

    public static final c_2<Long> dateUploaded = new c_2<Long>(ContactInfoEntity.class, "date_uploaded");

    public static final c_2<Long> id = new c_2<Long>(ContactInfoEntity.class, "id");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{firstName,middleName,lastName,fullName,serverContactId,dateUploaded,id};

    public ContactInfoEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The contact is deleted first, then its numbers. The cached list is cleared afterwards so a
     * later load queries again.
     */
    @Override
    public final boolean c(ContactInfoEntity model) {
        // The result reflects only the contact row; the outcome of the phone-number writes is not
        // returned.
        boolean successful =  super.c(model);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).a(model.loadNumbers());
        model.numbers = null;
        return successful;
    }

    /**
     * Saves the numbers too; loadNumbers fills the list if it is still empty.
     */
    @Override
    public final boolean g(ContactInfoEntity model) {
        boolean successful =  super.g(model);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).c(model.loadNumbers());
        return successful;
    }

    @Override
    public final boolean f(ContactInfoEntity model) {
        boolean successful =  super.f(model);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).b(model.loadNumbers());
        return successful;
    }

    @Override
    public final boolean d(ContactInfoEntity model, i_2 wrapper) {
        boolean successful =  super.d(model, wrapper);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).c(model.loadNumbers(), wrapper);
        return successful;
    }

    /**
     * This wrapper-based variant also drops the cached numbers after the child write, matching
     * c().
     */
    @Override
    public final boolean b(ContactInfoEntity model, i_2 wrapper) {
        boolean successful =  super.b(model, wrapper);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).b(model.loadNumbers(), wrapper);
        model.numbers = null;
        return successful;
    }

    @Override
    public final boolean f(ContactInfoEntity model, i_2 wrapper) {
        boolean successful = super.f(model, wrapper);
        if(model.loadNumbers() != null)
            FlowManager.d(ContactPhoneEntity.class).d(model.loadNumbers(), wrapper);
        return successful;
    }

    @Override
    public final Class<ContactInfoEntity> getModelClass() {
        return ContactInfoEntity.class;
    }

    @Override
    public final d.i.a.a.i.i.c_2<ContactInfoEntity> g() {
        return new d.i.a.a.i.i.a_2<ContactInfoEntity>();
    }

    @Override
    public final String getCreationQuery() {
        // server_contact_id is unique with FAIL, and null ids are stored as empty strings, so only
        // one contact without a server id can exist.
        return "CREATE TABLE IF NOT EXISTS `contact_info`(`first_name` TEXT, `middle_name` TEXT, `last_name` TEXT, `full_name` TEXT, `server_contact_id` TEXT UNIQUE ON CONFLICT FAIL, `date_uploaded` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR FAIL INTO `contact_info`(`first_name`,`middle_name`,`last_name`,`full_name`,`server_contact_id`,`date_uploaded`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR FAIL `contact_info` SET `first_name`=?,`middle_name`=?,`last_name`=?,`full_name`=?,`server_contact_id`=?,`date_uploaded`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `contact_info` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR FAIL INTO `contact_info`(`first_name`,`middle_name`,`last_name`,`full_name`,`server_contact_id`,`date_uploaded`,`id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`contact_info`";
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
    public final void d(g_2 statement, ContactInfoEntity model) {
        statement.a(1, model.getId());
        a(statement, model, 1);
    }

    @Override
    public final void b(g_2 statement,
                        ContactInfoEntity model) {
        // Null names are stored as empty strings, so a later read cannot tell null from empty.
        if (model.getFirstName() != null) {
            statement.a(1, model.getFirstName());
        } else {
            statement.a(1, "");
        }
        if (model.getMiddleName() != null) {
            statement.a(2, model.getMiddleName());
        } else {
            statement.a(2, "");
        }
        if (model.getLastName() != null) {
            statement.a(3, model.getLastName());
        } else {
            statement.a(3, "");
        }
        if (model.getFullName() != null) {
            statement.a(4, model.getFullName());
        } else {
            statement.a(4, "");
        }
        if (model.getServerContactId() != null) {
            statement.a(5, model.getServerContactId());
        } else {
            statement.a(5, "");
        }
        // dateUploaded and id are bound as plain longs, with no null branch.
        statement.a(6, model.getDateUploaded());
        statement.a(7, model.getId());
        // Index 8 is the WHERE id, equal to index 7, so an update keeps the row's id.
        statement.a(8, model.getId());
    }

    @Override
    public final boolean a(ContactInfoEntity model,
                           i_2 wrapper) {
        // An id of 0 or below is treated as unsaved and skips the lookup.
        return model.getId() > 0 && s.b().a(ContactInfoEntity.class).a(new r[]{b(model)}).d(wrapper);
    }

    @Override
    public final p b(ContactInfoEntity model) {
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
                        ContactInfoEntity model) {

            model.setFirstName(cursor.a("first_name", ""));

            model.setMiddleName(cursor.a("middle_name", ""));

            model.setLastName(cursor.a("last_name", ""));

            model.setFullName(cursor.a("full_name", ""));

            model.setServerContactId(cursor.a("server_contact_id", ""));

            model.setDateUploaded(cursor.b("date_uploaded"));

            model.setId(cursor.b("id"));

        // Loads the phone numbers right after the id is set, because the lookup needs the id; each
        // row read costs one extra query.
        model.loadNumbers();
    }

    @Override
    public final ContactInfoEntity c() {
        return new ContactInfoEntity();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number d(ContactInfoEntity o) {
        return o.getId();
    }

    @Override
    public final void a(ContactInfoEntity model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final void a(g_2 statement,
                        ContactInfoEntity model) {
        statement.a(1, model.getId());
    }

    /**
     * Fills positions start+1 through start+6; with start 1, first name is at 2 and date_uploaded
     * at 7, after the id at 1.
     */
    @Override
    public final void a(g_2 statement,
                        ContactInfoEntity model, int start) {
        if (model.getFirstName() != null) {
            statement.a(start + 1, model.getFirstName());
        } else {
            statement.a(start + 1, "");
        }
        if (model.getMiddleName() != null) {
            statement.a(start + 2, model.getMiddleName());
        } else {
            statement.a(start + 2, "");
        }
        if (model.getLastName() != null) {
            statement.a(start + 3, model.getLastName());
        } else {
            statement.a(start + 3, "");
        }
        if (model.getFullName() != null) {
            statement.a(start + 4, model.getFullName());
        } else {
            statement.a(start + 4, "");
        }
        if (model.getServerContactId() != null) {
            statement.a(start + 5, model.getServerContactId());
        } else {
            statement.a(start + 5, "");
        }
        statement.a(start + 6, model.getDateUploaded());
    }

}
