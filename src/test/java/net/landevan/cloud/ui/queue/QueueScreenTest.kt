package net.landevan.cloud.ui.queue

import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.birbit.android.jobqueue.JobManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import device.stubs.DeviceStubs
import net.landevan.cloud.R
import net.landevan.cloud.TestFlavorApplication
import net.landevan.cloud.runUntil
import net.landevan.cloud.signIn
import net.landevan.libapi.api.CloudApiService
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.offMainThread
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

/** The transfer queue screen (the drawer's "Transfers") with a photo backup that the server refuses for now. */
@RunWith(RobolectricTestRunner::class)
class QueueScreenTest {
  private val app = RuntimeEnvironment.getApplication()
  private val scope by lazy { Toothpick.openScope(app) }

  @After fun tearDown() = TestFlavorApplication.server.refuseUploads.set(0)

  @Test
  fun anUploadInProgressIsListedAndCancelAllCancelsIt() {
    app.signIn()
    val photoId = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      "DCIM/Camera/IMG_1.jpg", "holiday photo bytes".repeat(100).toByteArray()))
    val queue = Robolectric.buildActivity(QueueActivity::class.java, Intent(app, QueueActivity::class.java)).setup().get()
    // The app's service starts with the screen and clears the job queue.
    app.runUntil { offMainThread { scope.getInstance(JobManager::class.java).count() } == 0 }

    TestFlavorApplication.server.refuseUploads.set(Int.MAX_VALUE)
    offMainThread {
      scope.getInstance(PhotoScanner::class.java).scan(listOf(photoId)).blockingGet()
      scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(photoId))
    }
    val listed = { list: Int -> queue.findViewById<RecyclerView>(list)!!.let { rows ->
      (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.upload_queue__filename)!!.text.toString() } } }
    app.runUntil { "IMG_1.jpg" in listed(R.id.upload_queue__upload_queue) + listed(R.id.upload_queue__active_uploads) }

    queue.findViewById<View>(R.id.queue_actions__upload_cancel)!!.performClick()

    app.runUntil { SQLite.select().from(UploadQueueEntity::class.java).queryList().map { it.status } == listOf(6) }
    app.runUntil { (listed(R.id.upload_queue__upload_queue) + listed(R.id.upload_queue__active_uploads)).isEmpty() }
    // The job queue drops the job, and nothing reached the server.
    app.runUntil { offMainThread { scope.getInstance(JobManager::class.java).count() } == 0 }
    assertTrue(offMainThread { scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst().photos }.isEmpty())
  }
}
