/*
 * Defines the DBFlow cache database at version 5. The constructor registers a table adapter for
 * each stored entity and a query adapter for each read-only query model. It then adds the upgrade
 * migrations, keyed by target version, and finally registers the definition with the holder.
 */
package net.landevan.libpersonal.cache.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity_Table;
import net.landevan.libpersonal.cache.model.RemoteMusicEntity_Table;
import net.landevan.libpersonal.cache.model.RemotePhotoEntity_Table;
import net.landevan.libpersonal.cache.model.RemoteVideoEntity_Table;
import net.landevan.libpersonal.cache.model.RestoreSelection_Table;
import net.landevan.libpersonal.data.model.FileInfo_QueryTable;
import net.landevan.libpersonal.features.content.delete.DeleteFile_Table;
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel_QueryTable;
import net.landevan.libpersonal.features.content.lite_model.AudioMediaModel_QueryTable;
import net.landevan.libpersonal.features.content.lite_model.GalleryMediaModel_QueryTable;
import net.landevan.libpersonal.features.devices.DeviceEntity_Table;
import net.landevan.libpersonal.features.sms.data.CachedSmsEntity_Table;
import net.landevan.libpersonal.features.sms.data.ConversationQueryModel_QueryTable;

/**
 * Database cache: what the server holds (media, devices, messages), the restore selection and the
 * queued deletions, with the query models read from them. Its version above 2 makes DBStorageUtilities clear the sync state once.
 */
public final class CacheDatabase_Database extends DatabaseDefinition {

  /**
   * Each addModelAdapter call also records the model in the holder, so the holder can map every
   * model class to this database.
   */
  public CacheDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new RemotePhotoEntity_Table(this), holder);
    addModelAdapter(new RemoteVideoEntity_Table(this), holder);
    addModelAdapter(new RemoteMusicEntity_Table(this), holder);
    addModelAdapter(new RemoteDocumentEntity_Table(this), holder);
    addModelAdapter(new RestoreSelection_Table(this), holder);
    addModelAdapter(new DeviceEntity_Table(this), holder);
    addModelAdapter(new CachedSmsEntity_Table(this), holder);
    addModelAdapter(new DeleteFile_Table(this), holder);
    // Query model adapters only map query results to objects and create no tables.
    addQueryModelAdapter(new ConversationQueryModel_QueryTable(this), holder);
    addQueryModelAdapter(new FileInfo_QueryTable(this), holder);
    addQueryModelAdapter(new GalleryImageModel_QueryTable(this), holder);
    addQueryModelAdapter(new AudioMediaModel_QueryTable(this), holder);
    addQueryModelAdapter(new GalleryMediaModel_QueryTable(this), holder);
    // On an upgrade DBFlow runs, in ascending order, each migration whose key is above the stored
    // version and no higher than the new one; going from 1 to 5 runs all four.
    addMigration(2, new CacheDatabase.CacheEntryTableDeleteMigration());
    addMigration(3, new CacheDatabase.RecreateCacheDataTables());
    addMigration(4, new CacheDatabase.AddDeviceTypeMigration());
    addMigration(5, new CacheDatabase.AddDateAddedOnDeviceMigration());
    // Registering the definition under its database class makes it findable through the holder;
    // this happens after all adapters and migrations are added.
    holder.putDatabase(this);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return CacheDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // An install with a lower stored version runs the migrations above it, and an install already
    // at 5 runs none.
    return 5;
  }
}
