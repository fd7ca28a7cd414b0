/*
 * Defines the DBFlow contacts database at version 1. It registers table adapters for the contact
 * entities and a view adapter for the model view, then registers itself with the holder. It adds
 * no migrations, so its schema is only what the adapters create.
 */
package net.landevan.libpersonal.cache.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactDeviceEntity_Table;
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoContactDeviceEntity_Table;
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactInfoEntity_Table;
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView_ViewTable;
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactPhoneEntity_Table;

/**
 * Database contacts: the contacts stored on the server, their numbers and devices, and the view
 * contact_view over them.
 */
public final class ContactDatabase_Database extends DatabaseDefinition {

  public ContactDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new ContactInfoEntity_Table(this), holder);
    addModelAdapter(new ContactPhoneEntity_Table(this), holder);
    addModelAdapter(new ContactDeviceEntity_Table(this), holder);
    addModelAdapter(new ContactInfoContactDeviceEntity_Table(this), holder);
    // A view adapter maps the rows of a view built over the tables, not a table of its own.
    addModelViewAdapter(new ContactModelView_ViewTable(this), holder);
    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ContactDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // At version 1 DBFlow has no upgrade migrations to run.
    return 1;
  }
}
