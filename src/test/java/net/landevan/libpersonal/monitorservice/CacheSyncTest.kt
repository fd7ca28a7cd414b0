/*
 * Runs the app's cache sync under Robolectric against a local CloudServer and checks what lands in
 * the local caches. storeAndSync signs in, uploads encrypted files to the user's phone folder,
 * opens the databases and lets a test add rows. It then starts a manual sync and drives the
 * started CacheSyncService by hand until SyncStateModel and CacheSyncCore report it idle. The
 * tests read the media data sources, and use the cached photo paths for tagging and renaming.
 */
package net.landevan.libpersonal.monitorservice

import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libpersonal.personalScope
import net.landevan.openDatabases
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheSyncTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url())

  /**
   * JUnit makes a new instance per test, so each test has its own server and scope, and both are
   * released after every one.
   */
  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * Keeps only the last path segment, so ".../phone/a.jpg" compares as "a.jpg".
   */
  private fun names(all: List<RemoteMedia>) = all.map { File(it.file).name }

  /** Uploads the files, then runs a manual sync as the app starts it, to its end. */
  private fun storeAndSync(vararg names: String, beforeSync: () -> Unit = {}): List<String> {
    val session = scope.signIn()
    val upload = scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
    // Every file holds the bytes 0 to 99, so all uploads share their content and differ only by
    // name.
    names.forEach { name ->
      val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(100) { it.toByte() }) }
      upload.upload(file, session.userPath() + "/phone", false, ProgressListener { _, _ -> })
    }
    // The databases open after the uploads but before beforeSync, so a test can store rows that
    // the sync then finds in place.
    openDatabases(app)
    beforeSync()

    scope.getInstance(SyncServiceStarter::class.java).startManual()
    // Robolectric only records the service start, so the intent is taken from the shadow
    // application and the service is built and started by hand with it.
    val intent = shadowOf(app).nextStartedService
    val service = Robolectric.buildService(CacheSyncService::class.java, intent).create().get()
    service.onStartCommand(intent, 0, 1)
    val state = scope.getInstance(SyncStateModel::class.java)
    val deadline = System.currentTimeMillis() + 10_000
    // Polls every 50 ms until neither flag is set or 10 s have passed; a timeout does not fail
    // here, the later assertions do.
    do Thread.sleep(50) while ((state.isSyncing || scope.getInstance(CacheSyncCore::class.java).update.isRunning) && System.currentTimeMillis() < deadline)
    // Returns the server paths of the cached photos, which the tag and rename tests act on.
    return scope.getInstance(LocalPhotoCacheDataSource::class.java).getAll().map { it.file }
  }

  /** A manual sync fills each media cache with the files the server holds. */
  @Test fun aManualSyncFillsThePhotoVideoMusicAndDocumentCaches() {
    storeAndSync("a.jpg", "b.mp4", "c.mp3", "d.pdf")
    assertEquals(listOf("a.jpg"), names(scope.getInstance(LocalPhotoCacheDataSource::class.java).getAll()))
    assertEquals(listOf("b.mp4"), names(scope.getInstance(LocalVideoCacheDataSource::class.java).getAll()))
    assertEquals(listOf("c.mp3"), names(scope.getInstance(LocalMusicCacheDataSource::class.java).getAll()))
    assertEquals(listOf("d.pdf"), names(scope.getInstance(LocalDocumentCacheDataSource::class.java).getAll()))
  }

  /** A document backed up from the phone is listed by its temporary row until the sync brings the server's row, which takes its place. */
  @Test fun theSyncedRowOfABackedUpDocumentReplacesItsTemporaryRow() {
    val documents = scope.getInstance(LocalDocumentCacheDataSource::class.java)
    storeAndSync("d.pdf") {
      // The row that a manual backup stores for the document while it uploads (LocalDocumentMapper's).
      documents.upsertAll(listOf(RemoteDocumentEntity().apply {
        // The same 100 bytes were uploaded, so this md5 matches the server's file.
        md5 = File(app.cacheDir, "d.pdf").calculateMd5()
        filename = "d.pdf"
        file = "phoned.pdf"
        status = 1
      }))
    }
    // names keeps only the last segment, so a leftover temporary row would show up as
    // "phoned.pdf"; exactly ["d.pdf"] means the synced row took its place.
    assertEquals(listOf("d.pdf"), names(documents.getAll()))
  }

  /** A tag's files, as the tags screen asks for them, come from the synced caches. */
  @Test fun aTagListsItsFilesFromTheSyncedCaches() {
    val photos = storeAndSync("a.jpg", "e.jpg")
    val tags = scope.getInstance(TagsManipulationInteractor::class.java)
    // Only the first of the two cached photos is tagged, so the check below also proves the other
    // is left out.
    assertTrue(tags.addTags(listOf("holiday trip"), photos.take(1)).blockingGet())
    val interactor = scope.getInstance(TagsInteractor::class.java)
    assertEquals(listOf("holiday trip"), interactor.fetchTags().blockingGet())
    assertEquals(photos.take(1), interactor.fetchFilesForTag("holiday trip").blockingGet().photos.map { it.file })

    assertTrue(tags.removeTag("holiday trip", photos.take(1)).blockingGet())
    // After the tag is removed from its only file, the tag's files come back empty.
    assertTrue(interactor.fetchFilesForTag("holiday trip").blockingGet().isEmpty())
  }

  /** A photo renamed from the gallery is renamed on the server and in the cache. */
  @Test fun aRenamedPhotoKeepsItsFolderOnTheServerAndInTheCache() {
    val photo = storeAndSync("a.jpg").single()
    scope.getInstance(RenameUseCase::class.java).invoke(photo, "b.jpg", 1).blockingAwait()
    // The parent folder is kept: ".../phone/a.jpg" is expected as ".../phone/b.jpg".
    val renamed = File(File(photo).parent, "b.jpg").path
    assertEquals(listOf(renamed), scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst().photos.map { it.file })
    // No sync runs after the rename, so the cache must have been updated by the rename itself.
    assertEquals(listOf(renamed), scope.getInstance(LocalPhotoCacheDataSource::class.java).getAll().map { it.file })
  }
}
