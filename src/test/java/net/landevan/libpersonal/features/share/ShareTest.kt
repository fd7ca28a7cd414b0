/*
 * Drives the share feature end to end against a local cloud server: a photo is uploaded encrypted,
 * the cache is synced, and the share interactor fetches and decrypts it into the share folder and
 * returns an intent whose stream URI the app's FileProvider resolves. Each test builds the
 * interactor in a child scope opened under the application with the grid module, overriding only
 * the cache folder. The second test checks that the size limit is applied to the sum of a
 * selection before anything is written. tearDown stops the server and closes the app scope, so
 * each test starts from a fresh scope.
 */
package net.landevan.libpersonal.features.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.forgetFileProviderRoots
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.configuration.IConfiguration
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick
import toothpick.config.Module
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Port 0 lets the server take a free port; the personal scope is pointed at its url.
   */
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url())
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  /**
   * The folder sits under externalCacheDir, which is the cache dir the override in shareInteractor
   * returns; forgetFileProviderRoots runs as the test instance is built, before any URI is asked
   * for.
   */
  private val shareFolder = File(app.externalCacheDir, "share").also { forgetFileProviderRoots() }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * The share interactor as the grid screens get it: from their own scope under the app's, with the share binding.
   * The app's configuration gives the external cache as the cache folder, under the external storage downloads go to.
   */
  private fun shareInteractor(): ShareInteractor {
    val configuration = scope.getInstance(IConfiguration::class.java)
    return Toothpick.openScopes(app, GridModule::class.java).apply {
      installModules(GridModule(), object : Module() {
        init {
          // Every configuration call is delegated to the app scope's instance except the cache
          // dir, so shared files land under externalCacheDir/share, where shareFolder looks.
          bind(IConfiguration::class.java).toInstance(object : IConfiguration by configuration {
            override fun getApplicationCacheDir() = app.externalCacheDir!!
          })
        }
      })
    }.getInstance(ShareInteractor::class.java)
  }

  /** A photo backed up on the server is shared: fetched and decrypted into the share folder, handed on by the app's FileProvider. */
  @Test fun sharesAPhotoOfTheServerDecryptedThroughTheFileProvider() {
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    openDatabases(app)
    val session = offMainThread { scope.signIn() }
    val original = File(app.cacheDir, "IMG_1.jpg").apply { writeBytes(plain) }
    offMainThread {
      // The upload goes under the signed-in user's /phone folder; sync then pulls the server
      // listing into the local photo cache, so getAll holds exactly this one entry.
      scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
          .upload(original, session.userPath() + "/phone", false, ProgressListener { _, _ -> })
      scope.getInstance(CacheUpdate::class.java).sync().blockingAwait()
    }
    // With the original gone, the shared bytes can only come from downloading and decrypting the
    // server's copy.
    original.delete()
    val photo = scope.getInstance(LocalPhotoCacheDataSource::class.java).getAll().single()

    val shared = offMainThread { shareInteractor().share(photo, activity).blockingGet() }.intent

    assertEquals("image/*", shared.type)
    assertArrayEquals(plain, File(shareFolder, "IMG_1.jpg").readBytes())
    val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    // Reading through the content resolver shows the EXTRA_STREAM URI maps back to the decrypted
    // file.
    assertArrayEquals(plain, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
  }

  /** The size limit holds for the whole selection: two files that each fit are refused together, and nothing is fetched. */
  @Test fun aSelectionOverTheLimitIsRefusedBeforeAnyDownload() {
    // Each entry is one byte over half the limit: a limit of 100 gives 51 per file, so one fits
    // but the two together total 102.
    val half = RemotePhotoEntity().apply { file = "/alice/phone/a.jpg"; filename = "a.jpg"; size = ShareInteractorImpl.shareSizeLimit / 2L + 1 }
    var dialogShown = false

    // The same entity is passed twice; the lambda is the dialog callback, which must not run for a
    // refused selection.
    val refused = shareInteractor().share(listOf(half, half), activity) { dialogShown = true }.test()

    refused.assertError(ShareInteractorImpl.ShareSizeExceedsLimit::class.java)
    assertFalse(dialogShown)
    assertTrue(shareFolder.list().isNullOrEmpty())
  }
}
