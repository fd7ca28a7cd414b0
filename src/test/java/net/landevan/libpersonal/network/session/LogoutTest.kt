/*
 * Checks logout and the data clearing that follows it against a local server. After sign-in the
 * test stores a cached photo row and a file under the cache folder, logs out, then clears the app
 * data and checks what is gone and what stays.
 */
package net.landevan.libpersonal.network.session

import android.os.Looper
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.openDatabases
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url())

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Logging out ends the session on the server and here; clearing the data then empties the caches and the app's files. */
  @Test fun logoutEndsTheSessionAndClearingRemovesTheUsersData() {
    val session = scope.signIn()
    // Kept so it can be tried again after logout.
    val oldSession = session.sessionId
    openDatabases(app)
    val photos = scope.getInstance(LocalPhotoCacheDataSource::class.java)
    photos.upsertAll(listOf(RemotePhotoEntity().apply { file = "/alice/phone/a.jpg"; filename = "a.jpg"; md5 = "m" }))
    val download = File(app.cacheDir, "thumbs/a.jpg").apply { parentFile!!.mkdirs(); writeText("photo") }

    // The wait idles the main looper every 20 ms, for up to 10 s, so work posted there can reach
    // the callback.
    var done = false
    scope.getInstance(LogoutUseCase::class.java).logout { done = true }
    val deadline = System.currentTimeMillis() + 10_000
    while (!done && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertTrue(done)
    assertEquals("", scope.getInstance(ISessionModel::class.java).sessionId)
    // The old id is put back locally so the ping shows whether the server still accepts it; any
    // code but 200 means the session ended there too.
    scope.getInstance(ISessionModel::class.java).setSessionId(oldSession)
    assertTrue(offMainThread { scope.getInstance(CloudApiService::class.java).ping().blockingFirst().code } != 200)

    offMainThread { scope.getInstance(ClearApplicationDataInteractor::class.java).execute() }
    assertTrue(photos.getAll().isEmpty())
    assertFalse(download.exists())
    assertTrue(app.getDatabasePath("cache.db").exists())
  }
}
