package net.landevan.libpersonal.features.restore

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.birbit.android.jobqueue.JobManager
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RestoreTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * A photo of [plain] on the server, restored as the content grids ask for it once the cache knows it; [changed], when
   * given, replaces the file on the server after the sync. Gives the restored file once the job queue is done.
   */
  private fun restorePhoto(plain: ByteArray, changed: ByteArray? = null): File? {
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val scope = personalScope(app, server.url())
    openDatabases(app)
    // Built as the app's start builds it: it rebuilds the download queue table once.
    scope.getInstance(DBStorageUtilities::class.java)
    val session = offMainThread { scope.signIn() }
    val original = File(app.cacheDir, "IMG_1.jpg")
    val upload = { bytes: ByteArray ->
      original.writeBytes(bytes)
      scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
          .upload(original, session.userPath() + "/phone", false, ProgressListener { _, _ -> })
    }
    offMainThread {
      upload(plain)
      scope.getInstance(CacheUpdate::class.java).sync().blockingAwait()
      changed?.let(upload)
    }
    original.delete()
    val id = scope.getInstance(LocalPhotoCacheDataSource::class.java).getAll().single().id

    offMainThread { scope.getInstance(DataRestoreInteractor::class.java).restoreIds(listOf(id), 1).blockingAwait() }

    // The restore folder is known once the job has prepared it; the job queue is waited out too.
    val storage = scope.getInstance(IStorageInteractor::class.java)
    val restored = { runCatching { File(storage.getDownloadDirectory(), "IMG_1.jpg") }.getOrNull() }
    val jobs = scope.getInstance(JobManager::class.java)
    // The job is through the file once its queue entry is finalized, or failed.
    val finalized = { queueStatuses().let { it == listOf(4) || it == listOf(-1) } }
    val deadline = System.currentTimeMillis() + 30_000
    while ((!finalized() || offMainThread { jobs.count() } > 0) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
    }
    return restored()
  }

  private fun queueStatuses() = SQLite.select().from(DownloadQueueEntity::class.java).queryList().map { it.status }

  /** A photo on the server, restored as the content grids ask for it, lands decrypted in the restore folder. */
  @Test fun restoresASelectedPhotoFromTheServerDecrypted() {
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    assertArrayEquals(plain, restorePhoto(plain)?.readBytes())
  }

  /** A file changed on the server since the sync fails its check and is not put in the restore folder. */
  @Test fun aFileChangedOnTheServerSinceTheSyncIsNotRestored() {
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    val restored = restorePhoto(plain, plain.reversedArray())!!
    assertTrue(restored.parentFile!!.list()!!.isEmpty())
    assertEquals("its queue entry is failed, not completed", listOf(-1), queueStatuses())
  }
}
