/*
 * Registers the cloud_data schema with DBFlow: one model adapter per table, plus the migrations
 * that bring older installs up to version 4. On upgrade DBFlow runs the migrations for each
 * version above the installed one in ascending order, and within one version in the order they
 * were added. Each version from 2 to 4 registers one migration per media table; none is registered
 * for the selection table. The constructor ends by giving the definition to the holder, which can
 * then find it.
 */
package net.landevan.libpersonal.configuration.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import net.landevan.libpersonal.cache.model.BackupSelection_Table;
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table;
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table;
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table;
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table;

/**
 * Database cloud_data: the local media found on the phone and the backup selection. Rows of
 * the media tables are cleared at version 4, after the filename column is added, and found again.
 */
public final class CloudDatabase_Database extends DatabaseDefinition {

  public CloudDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new LocalPhotoEntity_Table(this), holder);
    addModelAdapter(new LocalVideoEntity_Table(this), holder);
    addModelAdapter(new LocalMusicEntity_Table(this), holder);
    addModelAdapter(new LocalDocumentEntity_Table(this), holder);
    addModelAdapter(new BackupSelection_Table(this), holder);
    // Migrations added for the same version run in the order they are added, so moving these lines
    // changes the order of the table changes.
    addMigration(2, new CloudDatabase.PhotoTableMigration());
    addMigration(2, new CloudDatabase.VideoTableMigration());
    addMigration(2, new CloudDatabase.MusicTableMigration());
    addMigration(2, new CloudDatabase.DocumentTableMigration());
    addMigration(3, new CloudDatabase.PhotoTableMigration2());
    addMigration(3, new CloudDatabase.VideoTableMigration2());
    addMigration(3, new CloudDatabase.MusicTableMigration2());
    addMigration(3, new CloudDatabase.DocumentTableMigration2());
    // The Migration3 set must stay ahead of the Update set for version 4, so the column is added
    // before the rows are cleared.
    addMigration(4, new CloudDatabase.PhotoTableMigration3());
    addMigration(4, new CloudDatabase.VideoTableMigration3());
    addMigration(4, new CloudDatabase.MusicTableMigration3());
    addMigration(4, new CloudDatabase.DocumentTableMigration3());
    addMigration(4, new CloudDatabase.UpdatePhotoTableMigration());
    addMigration(4, new CloudDatabase.UpdateVideoTableMigration());
    addMigration(4, new CloudDatabase.UpdateMusicTableMigration());
    addMigration(4, new CloudDatabase.UpdateDocumentTableMigration());
    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // Ties this definition to CloudDatabase, the class whose nested migration classes are
    // registered above.
    return CloudDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // Must match the highest version used in addMigration; a migration registered for a version
    // above this one is never run.
    return 4;
  }
}
