package net.landevan.cloud.ui

import android.app.AlertDialog
import android.app.Application
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.cloud.login
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.monitorservice.CacheSyncService
import net.landevan.offMainThread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import toothpick.Toothpick
import java.io.File

/** The app of this test, signed in as the server's user the way the login screen's presenter signs in. */
class SignedInPhone {
  val app: Application = RuntimeEnvironment.getApplication()
  val scope = Toothpick.openScope(app)

  init {
    app.login()
  }

  /** Puts a file of this name (taken at [libraryDate], seconds) on the server in this phone's folder, as a backup does; gives its path there. */
  fun upload(name: String, libraryDate: Long = 0L): String = offMainThread {
    val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(100) { it.toByte() }) }
    val folder = scope.getInstance(IConfiguration::class.java).getUserPath()
    scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
      .upload(file, folder, false, ProgressListener { _, _ -> }, libraryDate)
    scope.getInstance(CloudApiService::class.java).browse(0, 1000).blockingFirst()
      .let { it.photos + it.videos + it.music + it.documents }.map { it.file }.single { File(it).name == name }
  }
}

/** Presses the positive button of the dialog on screen. */
fun confirmDialog() {
  (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
  ShadowLooper.idleMainLooper()
}

/** Runs the cache sync that the screen has started, as the system runs a started service. */
fun runStartedSync() {
  val app = RuntimeEnvironment.getApplication()
  generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == CacheSyncService::class.java.name }.forEach {
    Robolectric.buildService(CacheSyncService::class.java, it).create().get().onStartCommand(it, 0, 1)
  }
}
