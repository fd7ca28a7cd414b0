/*
 * Declares the download_queue database for DBFlow. The constructor registers the table adapters
 * for the download queue and for stored messages, adds the only migration, and then hands the
 * finished definition to the holder.
 */
package net.landevan.libpersonal.configuration.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import net.landevan.libpersonal.data.dao.DownloadQueueEntity_Table;
import net.landevan.libpersonal.data.dao.SmsEntity_Table;

/**
 * Database download_queue: the download queue and the messages to restore. At version 2 the
 * download table is rebuilt by DBStorageUtilities.recreateDownloadDatabase.
 */
public final class DownloadQueueDatabase_Database extends DatabaseDefinition {

  public DownloadQueueDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new DownloadQueueEntity_Table(this), holder);
    addModelAdapter(new SmsEntity_Table(this), holder);
    // Keyed to 2, the same as getDatabaseVersion, so an installed database still at version 1 runs
    // this step when it is upgraded.
    addMigration(2, new DownloadQueueDatabase.DownloadQueueMigration());
    // The definition is registered last, so the holder receives it with both adapters and the
    // migration already in place.
    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DownloadQueueDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // This must stay at or above the highest migration key, which is 2.
    return 2;
  }
}
