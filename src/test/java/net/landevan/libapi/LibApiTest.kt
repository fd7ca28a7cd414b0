/*
 * Runs libapi's network classes against a server started for each test instance and reached
 * through the app's dependency scope. appScope builds that scope for the current baseUrl, and
 * session and the APIs are read from it lazily. login signs in through LoginUseCase, and stop
 * shuts down both the server and the scope after each test. The tests cover a refused and a
 * correct sign-in, a chunked encrypted upload that is listed, downloaded and decrypted, tags,
 * quota and trash, and the interceptor's handling of an expired session and of other errors.
 */
package net.landevan.libapi

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlin.random.Random
import net.landevan.appScope
import net.landevan.ccm.EncryptionParameters
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libapi.restore.DecryptionParameters
import net.landevan.libapi.restore.Decryptor
import net.landevan.libapi.restore.Downloader
import net.landevan.libapi.restore.DownloaderStatusCodes
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libcommon.functions.TransferProgressListener
import net.landevan.server.CloudServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class LibApiTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Declared var because the last test points it at a second server and builds a new scope from
   * it.
   */
  private var baseUrl = server.url()
  private val scope by lazy { appScope() }
  private val session by lazy { scope.getInstance(ISessionModel::class.java) }

  /** The app's bindings that libapi reads, pointed at the stand-in server at [baseUrl]. */
  private fun appScope(): Scope = appScope(app, baseUrl, emptyList(), emptyList())

  @After fun stop() {
    server.stop()
    closeAppScope()
  }

  private fun login(user: String = "alice", password: String = "alice-secret") =
      scope.getInstance(LoginUseCase::class.java).login(user, password).skip(1).blockingFirst()

  private fun <T> api(type: Class<T>): T = scope.getInstance(type)

  private fun errorOf(block: () -> Unit): ResponseError {
    // A failure arrives as a RuntimeException. Its cause is taken when there is one, otherwise the
    // exception itself, and the cast fails for any type that is not a ResponseError. If the block
    // does not fail at all, an AssertionError follows.
    try { block() } catch (e: RuntimeException) { return (e.cause ?: e) as ResponseError }
    throw AssertionError("no error")
  }

  /**
   * Lowercase hex MD5, two digits per byte, the form the listing's md5 field is compared with.
   */
  private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

  @Test fun logsInAndShowsTheServersErrorForAWrongPassword() {
    val refused = login(password = "wrong")
    assertEquals(-16, (refused.getError() as ResponseError).code)
    // A refused sign-in leaves the session id empty; the correct password then gives data and a
    // non-empty id.
    assertEquals("", session.sessionId)
    assertTrue(login().hasData())
    assertEquals("8R/8Yu8mj17Zs+g4GqW4Gw==", session.key)
    assertTrue(session.sessionId.isNotEmpty())
  }

  @Test fun uploadsInChunksThenListsDownloadsAndDecryptsTheFile() {
    login()
    session.uuid = "phone-1"
    val plain = Random(7).nextBytes(2_300_000)
    val source = File(app.cacheDir, "report.pdf").apply { writeBytes(plain) }
    val progress = mutableListOf<Long>()
    val helper = api(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
    val response = helper.upload(source, session.userPath() + "/docs", false, ProgressListener { done, _ -> progress += done })
    assertEquals(200, response.code)
    // The last progress value is the plain size plus 16, here 2,300,016, and the download also
    // asks for listed.size + 16 bytes.
    assertEquals(plain.size + 16L, progress.last())

    val listed = api(CloudApiService::class.java).browse(0, 100).blockingFirst().documents.single()
    assertEquals(md5(plain), listed.md5)
    // The listing reports the plain file's md5 and size, not those of the encrypted upload.
    assertEquals(plain.size.toLong(), listed.size)

    val downloaded = File(app.cacheDir, "report.enc")
    val downloader = api(Downloader::class.java).apply {
      setProgressListener(object : TransferProgressListener {
        override fun onProgress(bytesTransferred: Long, totalBytes: Long, done: Boolean) {}
      })
    }
    assertEquals(DownloaderStatusCodes.COMPLETED, downloader.download(listed.file, 0, listed.size + 16, downloaded) {})
    val restored = File(app.filesDir, "report.pdf")
    api(Decryptor::class.java).decrypt(DecryptionParameters("report.pdf", listed.md5, app.cacheDir, downloaded, restored,
        EncryptionParameters(listed.iv, listed.adata, session.key))) {}
    assertArrayEquals(plain, restored.readBytes())
  }

  @Test fun trashTagsAndQuotaFollowWhatIsStored() {
    login()
    session.uuid = "phone-1"
    val photo = File(app.cacheDir, "a.jpg").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
    api(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }.upload(photo, session.userPath() + "/pics", false, ProgressListener { _, _ -> })
    val file = api(CloudApiService::class.java).browse(0, 100).blockingFirst().photos.single().file

    val tags = api(CloudTagsApi::class.java)
    assertEquals(200, tags.addTagsToFiles(listOf("holiday"), listOf(file)).blockingGet().code)
    assertEquals(listOf("holiday"), tags.fetchAll().blockingGet().tags)
    assertEquals(listOf(file), tags.fetchFilesWithTag("holiday").blockingGet().list)

    // 1016 is the photo's 1000 bytes plus the same 16 as in the upload test.
    assertEquals(1016L, scope.getInstance(QuotaRepository::class.java).getQuota().blockingGet().bytesUsed)

    val trash = api(TrashApi::class.java)
    assertEquals(200, trash.moveToTrash(listOf(file)).blockingFirst().code)
    assertEquals(file, trash.showTrash().blockingGet().photos.single().file)
    assertTrue(api(CloudApiService::class.java).browse(0, 100).blockingFirst().photos.isEmpty())
    trash.emptyTrash(0).blockingGet()
    assertTrue(trash.showTrash().blockingGet().photos.isEmpty())
  }

  @Test fun theInterceptorLogsInAgainForAnInvalidSessionAndReportsOtherFailures() {
    login()
    // An id the server does not know: ping still gives 200 and the session holds a new id, so the
    // interceptor signed in again.
    session.setSessionId("expired")
    assertEquals(200, api(CloudApiService::class.java).ping().blockingFirst().code)
    assertTrue(session.sessionId != "expired")

    val local = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
      createContext("/cloudia_api/core/") {
        val body = """{"code":-503,"description":"maintenance"}""".toByteArray()
        it.responseHeaders.add("Content-Type", "application/json")
        // Ping answers 200 and every other path answers 500, with the same JSON body, so the two
        // kinds of failure can be told apart.
        it.sendResponseHeaders(if (it.requestURI.path.endsWith("ping")) 200 else 500, body.size.toLong())
        it.responseBody.use { out -> out.write(body) }
      }
      start()
    }
    try {
      // Resets every Toothpick scope so that appScope builds a new one for the local server's
      // baseUrl.
      Toothpick.reset()
      baseUrl = "http://127.0.0.1:${local.address.port}"
      val service = appScope().getInstance(CloudApiService::class.java)
      // A 200 ping with an error body gives errorType 5, while the 500 response below keeps its
      // HTTP code.
      assertEquals(5, errorOf { service.ping().blockingFirst() }.errorType)
      assertEquals(500, errorOf { service.noBrowseRx().blockingFirst() }.code)
    } finally {
      local.stop(0)
    }
  }
}
