/*
 * DBFlow database holder that FlowManager loads. The constructor creates one definition object per
 * database and passes this holder to each, and the definitions register their tables with it; the
 * objects themselves are not stored here.
 */
package com.raizlabs.android.dbflow.config;

import net.landevan.libpersonal.cache.db.CacheDatabase_Database;
import net.landevan.libpersonal.cache.db.ContactDatabase_Database;
import net.landevan.libpersonal.configuration.database.CloudDatabase_Database;
import net.landevan.libpersonal.configuration.database.ContactsDatabase_Database;
import net.landevan.libpersonal.configuration.database.DownloadQueueDatabase_Database;
import net.landevan.libpersonal.configuration.database.UploadDatabase_Database;

/**
 * The application's databases, which FlowManager.init loads by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // A database left out of this list is unknown to DBFlow and cannot be opened through
    // FlowManager.
    new CacheDatabase_Database(this);
    new CloudDatabase_Database(this);
    new ContactsDatabase_Database(this);
    new DownloadQueueDatabase_Database(this);
    new UploadDatabase_Database(this);
    new ContactDatabase_Database(this);
  }
}
