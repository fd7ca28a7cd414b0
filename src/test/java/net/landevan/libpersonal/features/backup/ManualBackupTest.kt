/*
 * Drives the manual photo backup end to end under Robolectric, against a local CloudServer whose
 * storage lives in a temporary folder. backUpPhoto stubs the device, grants storage access and
 * reports a Wi-Fi connection. It then adds one image to the MediaStore, signs in, scans the image
 * and asks ManualBackupUseCase to back it up. Finally it polls the server until the caller's
 * condition on the photo list holds and the job queue is empty. The tests check the listed MD5 and
 * that the stored blob differs from the plain bytes, or that an oversized photo leaves only a
 * queue entry with status -2.
 */
package net.landevan.libpersonal.features.backup

import android.Manifest
import android.content.ContentUris
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import com.birbit.android.jobqueue.JobManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import device.stubs.DeviceStubs
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libpersonal.personalScope
import net.landevan.openDatabases
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.offMainThread
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ManualBackupTest {
  private val app = RuntimeEnvironment.getApplication()
  private val data = Files.createTempDirectory("cloud-data").toFile()
  /**
   * The system property is set inside the initializer, before the server starts, so the server's
   * blobs land in the temporary folder that the first test inspects; tearDown clears the property
   * again.
   */
  private val server = System.setProperty("cloud.data", data.path).let { CloudServer.start(0) }

  /**
   * Stops the server before deleting its data folder, then closes the app scope that personalScope
   * opened.
   */
  @After fun tearDown() {
    server.stop()
    System.clearProperty("cloud.data")
    data.deleteRecursively()
    closeAppScope()
  }

  /**
   * Statuses of every upload queue row, in query order; the oversized-photo test uses it both as
   * the polling condition and as the final assertion.
   */
  private fun queueStatuses() = SQLite.select().from(UploadQueueEntity::class.java).queryList().map { it.status }

  /** A photo of [plain] put in the MediaStore and backed up by [user] as the gallery does, once its job is [done]. */
  private fun backUpPhoto(plain: ByteArray, user: String = "alice", done: (List<RemotePhoto>) -> Boolean = { it.isNotEmpty() }): List<RemotePhoto> {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val id = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_1.jpg", plain))
    val scope = personalScope(app, server.url())
    openDatabases(app)
    offMainThread { scope.signIn(user, "$user-secret") }
    // The scanner must count exactly one photo for the new id before the backup is asked to handle
    // that id.
    assertEquals(1, offMainThread { scope.getInstance(PhotoScanner::class.java).scan(listOf(id)).blockingGet() })

    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(id)) }

    val api = scope.getInstance(CloudApiService::class.java)
    val jobs = scope.getInstance(JobManager::class.java)
    // Polls every 200 ms for up to 30 seconds, idling the main looper so posted work runs. The
    // loop ends once done accepts the server's list and no job is left, or once the deadline
    // passes; on timeout the last list is returned and the caller's assertions fail.
    val deadline = System.currentTimeMillis() + 30_000
    var photos = emptyList<RemotePhoto>()
    do {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      photos = offMainThread { api.browse(0, 100).blockingFirst().photos }
    } while ((!done(photos) || offMainThread { jobs.count() } > 0) && System.currentTimeMillis() < deadline)
    return photos
  }

  @Test fun backsUpAPhotoOfTheMediaStoreEncryptedToTheServer() {
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    val photos = backUpPhoto(plain)
    // Lowercase hex MD5 of the plain bytes, two digits per byte, in the same form as the md5 field
    // that the server reports for each photo.
    val md5 = MessageDigest.getInstance("MD5").digest(plain).joinToString("") { "%02x".format(it) }
    assertEquals(listOf(md5), photos.map { it.md5 })
    // The server's blobs folder must hold exactly one file, and its bytes must not equal the plain
    // ones, so the upload was encrypted.
    val stored = File(data, "blobs").listFiles()!!.single()
    assertFalse(stored.readBytes().contentEquals(plain))
  }

  /** A photo larger than the account's free space is skipped, not uploaded. */
  @Test fun aPhotoLargerThanTheFreeSpaceIsSkipped() {
    // done waits for the -2 entry instead of a photo, because the server's list stays empty when
    // the photo is skipped; the default condition would only run out the deadline.
    assertTrue(backUpPhoto(ByteArray(1_200_000) { it.toByte() }, "bob") { -2 in queueStatuses() }.isEmpty())
    assertEquals(listOf(-2), queueStatuses())
  }
}
