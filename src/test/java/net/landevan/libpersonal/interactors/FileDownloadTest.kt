/*
 * The test uploads a file through the encrypted upload helper to a local server whose storage
 * folder the test owns, syncs the document cache, and asks the download interactor for that cached
 * document in the Downloads folder. One test expects the decrypted bytes under the original name.
 * The other flips one byte of the stored blob and expects an IOException with "CCM tag mismatch"
 * and no file in Downloads.
 */
package net.landevan.libpersonal.interactors

import android.os.Environment
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The document screen's open/download of one file of the server, as its presenter calls the interactor. */
@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {
  private val app = RuntimeEnvironment.getApplication()
  private val data = Files.createTempDirectory("cloud-data").toFile()
  /**
   * The property is set inside the same initializer, before CloudServer.start reads cloud.data, so
   * the server stores its files in the data folder. This means the data field has to be declared
   * above this one.
   */
  private val server = System.setProperty("cloud.data", data.path).let { CloudServer.start(0) }
  private val scope = personalScope(app, server.url())
  /**
   * The plain text is 17 characters repeated 200 times, which gives 3,400 bytes.
   */
  private val plain = "quarterly report ".repeat(200).toByteArray()
  private val downloads = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)

  @After fun tearDown() {
    server.stop()
    // Without this, a server started later in the same JVM would reuse this folder after it has
    // been deleted. With the property unset, CloudServer.start gives the server a temporary folder
    // of its own.
    System.clearProperty("cloud.data")
    data.deleteRecursively()
    closeAppScope()
  }

  /** A document backed up (encrypted) on the server, as the synced cache lists it. */
  private fun documentOnTheServer(): RemoteDocumentEntity {
    openDatabases(app)
    val session = offMainThread { scope.signIn() }
    val original = File(app.cacheDir, "report.pdf").apply { writeBytes(plain) }
    offMainThread {
      scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
          .upload(original, session.userPath() + "/phone", false, ProgressListener { _, _ -> })
      // blockingAwait makes the cache sync finish before getAll reads the cache. single() then
      // fails the test if the cache lists no document or more than one.
      scope.getInstance(CacheUpdate::class.java).sync().blockingAwait()
    }
    // After this the bytes checked later can only come from the server.
    original.delete()
    return scope.getInstance(LocalDocumentCacheDataSource::class.java).getAll().single()
  }

  /**
   * awaitDone waits at most 20 seconds for the Observable to finish. The TestObserver is returned
   * so each test can make its own assertions on it.
   */
  private fun download(document: RemoteDocumentEntity) =
      scope.getInstance(FileDownloadInteractor::class.java).downloadFile(document, Environment.DIRECTORY_DOWNLOADS).test().awaitDone(20, TimeUnit.SECONDS)

  @Test fun downloadsADocumentOfTheServerDecryptedIntoTheDownloadsFolder() {
    val result = download(documentOnTheServer()).assertNoErrors().values().single()

    assertTrue(result.success)
    assertEquals(File(downloads, "report.pdf").path, result.path)
    assertArrayEquals(plain, File(result.path).readBytes())
  }

  /** Bytes changed on the way (here in the server's store) fail the check of the CCM tag: the download is refused, nothing lands. */
  @Test fun aDownloadWhoseBytesChangedIsRefused() {
    val document = documentOnTheServer()
    // listFiles()!! fails if the blobs folder is missing, and single() fails unless the upload
    // stored exactly one blob.
    val blob = File(data, "blobs").listFiles()!!.single()
    // XOR with 0xff flips all eight bits of byte 20, so the byte always changes. For example, 0x3c
    // becomes 0xc3.
    blob.writeBytes(blob.readBytes().also { it[20] = (it[20].toInt() xor 0xff).toByte() })

    download(document).assertError { it is IOException && it.message == "CCM tag mismatch" }

    // The refused download leaves no partial file behind.
    assertFalse(File(downloads, "report.pdf").exists())
  }
}
