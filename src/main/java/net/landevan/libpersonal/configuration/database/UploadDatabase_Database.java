/*
 * Declares the upload_queue database for DBFlow with one table and three migrations, one for each
 * version step from 1 to 4, and then registers itself with the holder.
 */
package net.landevan.libpersonal.configuration.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import net.landevan.libpersonal.data.dao.UploadQueueEntity_Table;

/**
 * Database upload_queue: the upload queue. Each migration runs at the version its name gives (no suffix: 2).
 */
public final class UploadDatabase_Database extends DatabaseDefinition {

  public UploadDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new UploadQueueEntity_Table(this), holder);
    // An install at version 1 runs the migrations keyed 2, 3 and 4 in that order, while one at
    // version 3 runs only the migration keyed 4.
    addMigration(2, new UploadDatabase.UploadTableMigration());
    addMigration(3, new UploadDatabase.UploadTableMigration3());
    addMigration(4, new UploadDatabase.UploadTableMigration4());
    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return UploadDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // Matches the highest migration key, so a new migration needs this raised to its version.
    return 4;
  }
}
