/*
 * Shares a phone photo into the app with ACTION_SEND and checks that it gets backed up. The photo
 * is added to the phone's media store, the app must record it in its local table before the share,
 * and then the server must list the md5 of its content.
 */
package net.landevan.cloud.ui.dash

import android.content.Intent
import android.provider.MediaStore
import com.raizlabs.android.dbflow.sql.language.SQLite
import device.stubs.DeviceStubs
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.waitUntil
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A phone photo shared to the app (ACTION_SEND to the screen that receives it) is backed up to the server. */
  @Test fun aSharedPhonePhotoIsBackedUp() {
    val plain = "photo shared from the gallery"
    val photo = DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_SHARED.jpg", plain.toByteArray())
    BackupScreen.signIn()
    // The app knows the phone's photos once its service has scanned them.
    assertTrue(waitUntil(30) { SQLite.select().from(LocalPhotoEntity::class.java).queryList().any { it.filename == "IMG_SHARED.jpg" } })

    // setClass sends the share straight to the dashboard, with the media store URI that addMedia
    // returned as the stream.
    val share = Intent(Intent.ACTION_SEND).setClass(app, DashboardActivity::class.java).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
    Robolectric.buildActivity(DashboardActivity::class.java, share).setup()

    assertTrue(BackupScreen.md5(plain) in BackupScreen.photosOnServer(plain))
  }
}
