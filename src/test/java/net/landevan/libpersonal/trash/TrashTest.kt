/*
 * Checks the trash across file kinds against a local server: a photo, a document and a video are
 * uploaded with given dates, all moved to the trash, listed, and the trash emptied.
 */
package net.landevan.libpersonal.trash

import net.landevan.appScope
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.FactoryRegistry
import net.landevan.libpersonal.MemberInjectorRegistry
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.libpersonal.features.content.delete.RemoveFilesTrash
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrashTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = appScope(app, server.url(), listOf(FactoryRegistry()), listOf(MemberInjectorRegistry()), PersonalLibraryModule())

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /** Files moved to the trash are listed there across their kinds, newest first, until the trash is emptied. */
  @Test fun trashedFilesOfEveryKindAreListedNewestFirstUntilEmptied() {
    val session = scope.signIn()
    val upload = scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
    // Dates 1,000, 3,000 and 2,000 give the newest-first order b.pdf (3,000), c.mp4 (2,000), a.jpg
    // (1,000) expected below; each file holds the same 100 bytes.
    listOf("a.jpg" to 1_000L, "b.pdf" to 3_000L, "c.mp4" to 2_000L).forEach { (name, date) ->
      val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(100) { it.toByte() }) }
      upload.upload(file, session.userPath() + "/phone", false, ProgressListener { _, _ -> }, date)
    }
    // The server paths of all three kinds; there is no music file to add.
    val stored = scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst()
        .let { it.photos + it.videos + it.documents }.map { it.file }

    // All three paths go to the trash in one call.
    assertEquals(200, scope.getInstance(RemoveFilesTrash::class.java).removeFiles(stored).blockingFirst().code)
    val trash = scope.getInstance(TrashRepository::class.java)
    assertEquals(listOf("b.pdf", "c.mp4", "a.jpg"), trash.getTrash().blockingGet().map { File(it.file).name })

    trash.emptyTrash().blockingAwait()
    // The completed emptyTrash leaves nothing to list.
    assertTrue(trash.getTrash().blockingGet().isEmpty())
  }
}
