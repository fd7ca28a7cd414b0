/*
 * Exercises the transfer queue screen of a signed-in app. A paused queue lists a new backup until
 * it is cancelled, and the completed-uploads screen lists a finished upload and clears it. The
 * test subscribes to the scan-complete event before sign-in, starts the app's service by hand and
 * registers it as running. It waits for the first scan and only then backs up photos through the
 * scanner and backup use case the app uses. backUp adds an image to the media store, scans it by
 * id and queues it; names reads the file names of the rows currently laid out.
 */
package net.landevan.cloud.ui.queue

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import device.stubs.DeviceStubs
import net.landevan.cloud.R
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.signIn
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity
import net.landevan.cloud.waitUntil
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.offMainThread
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import java.util.concurrent.TimeUnit

/** The transfer queue screen (the drawer's "Transfers"): its uploads tab and the completed uploads it opens. */
@RunWith(RobolectricTestRunner::class)
class QueueActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  private val scope by lazy { Toothpick.openScope(app) }

  /** Backs up the phone's photo [name] (of that content) as the backup screens do. */
  private fun backUp(name: String) = offMainThread {
    // parseId takes the new row's numeric id from the content URI the media stub returns; the scan
    // and the backup are both keyed by that id.
    val id = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/$name", name.toByteArray()))
    scope.getInstance(PhotoScanner::class.java).scan(listOf(id)).blockingGet()
    scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(id))
  }

  /**
   * Reads only the list's laid-out children, not every adapter position, so a row counts only once
   * it is on screen.
   */
  private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.upload_queue__filename)!!.text.toString() }

  @Test
  fun aWaitingUploadIsListedAndCancelledAndCompletedUploadsAreCleared() {
    // The service's first scan of the phone shares the scanner with the backups: they start once it is over.
    val scanned = scope.getInstance(RxBus::class.java).observe(this, ContentScanCompleteEvent::class.java).firstOrError().toFuture()
    app.signIn()
    val queue = Robolectric.buildActivity(QueueActivity::class.java, Intent(app, QueueActivity::class.java)).setup().get()
    // The system starts the app's service that the screen asks for, and lists it as running from then on.
    Robolectric.buildService(CloudService::class.java, Intent(app, CloudService::class.java)).create().startCommand(0, 1)
    shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
      service = ComponentName(app, CloudService::class.java) }))
    // Blocks for at most ten seconds; get throws a TimeoutException if no scan completes, which
    // fails the test.
    scanned.get(10, TimeUnit.SECONDS)
    backUp("IMG_QUEUE_DONE.jpg")
    BackupScreen.photosOnServer("IMG_QUEUE_DONE.jpg")

    // Paused from the screen, a new backup waits in the uploads tab until it is cancelled.
    queue.findViewById<View>(R.id.queue_pause_unpause)!!.performClick()
    backUp("IMG_QUEUE_WAITING.jpg")
    val waiting = queue.findViewById<RecyclerView>(R.id.upload_queue__upload_queue)!!
    // The uploads tab must hold exactly the waiting photo; the photo backed up earlier is not
    // among its rows.
    assertTrue(waitUntil { names(waiting) == listOf("IMG_QUEUE_WAITING.jpg") })
    queue.findViewById<View>(R.id.queue_actions__upload_cancel)!!.performClick()
    assertTrue(waitUntil { names(waiting).isEmpty() })

    queue.findViewById<View>(R.id.upload_queue__show_completed_uploads_button)!!.performClick()
    // The completed-uploads screen is built from the intent the queue screen started.
    val complete = Robolectric.buildActivity(CompleteUploadsActivity::class.java, shadowOf(queue).nextStartedActivity).setup().get()
    val done = complete.findViewById<RecyclerView>(R.id.complete_uploads__queue)!!
    assertTrue(waitUntil { "IMG_QUEUE_DONE.jpg" in names(done) })
    complete.findViewById<View>(R.id.complete_uploads_clear_all)!!.performClick()
    assertTrue(waitUntil { names(done).isEmpty() })
  }
}
