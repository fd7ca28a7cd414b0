/*
 * Registers ContactsDB at version 1 with the DBFlow holder, with no model adapters or migrations.
 * It is tied to ContactsDatabase, so a lookup by that class finds this definition.
 */
package net.landevan.libpersonal.configuration.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Database ContactsDB: holds no tables.
 */
public final class ContactsDatabase_Database extends DatabaseDefinition {

  public ContactsDatabase_Database(DatabaseHolder holder) {

    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ContactsDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
