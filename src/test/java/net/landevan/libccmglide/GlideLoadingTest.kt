/*
 * Loads an encrypted PNG through Glide from a loopback HTTP server and expects the decrypted 3×2
 * bitmap back. serve registers one handler for every path: it records each request's raw query and
 * answers with the same bytes each time. load binds an OkHttpClient in the application's Toothpick
 * scope, then runs Glide's blocking request on a worker thread while await idles Robolectric's
 * main looper. The decryption parameters ride in the URL query, yet the server is expected to see
 * only the file parameter.
 */
package net.landevan.libccmglide

import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.sun.net.httpserver.HttpServer
import net.landevan.ccm.EncryptionParameters
import net.landevan.ccm.NativeCCM
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GlideLoadingTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Port 0 lets the system pick a free port, which load reads back through server.address.port
   * when it builds the URL.
   */
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
  /**
   * Nullable because rawQuery is null for a request that has no query.
   */
  private val queries = mutableListOf<String?>()

  @After fun stop() {
    server.stop(0)
    // Closing the scopes means the next openScope(app) starts without this run's OkHttpClient
    // binding.
    Toothpick.reset()
  }

  private fun serve(body: ByteArray) {
    server.createContext("/") { exchange ->
      queries += exchange.requestURI.rawQuery
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    // The server is started here, so serve can be called only once per server.
    server.start()
  }

  private fun <T> await(future: Future<T>): T {
    // Robolectric runs main-looper tasks only when the looper is idled, so this loop lets work
    // posted there run until the worker's future completes.
    while (!future.isDone) shadowOf(Looper.getMainLooper()).idle()
    return future.get()
  }

  private fun load(query: String): Bitmap {
    Toothpick.openScope(app).installModules(object : Module() {
      init { bind(OkHttpClient::class.java).toInstance(OkHttpClient()) }
    })
    val url = GlideUrl("http://127.0.0.1:${server.address.port}/files?$query")
    // Glide's blocking get must run off the main thread, hence the single-thread executor.
    return await(Executors.newSingleThreadExecutor().submit<Bitmap> {
      Glide.with(app).asBitmap().load(url).submit().get()
    })
  }

  private fun png() = ByteArrayOutputStream().also {
    ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", it)
  }.toByteArray()

  @Test fun loadsAndDecryptsAnImageThroughTheProjectsLoader() {
    val image = png()
    // Sixteen bytes 0..15 as unwrapped Base64. The key is URL-encoded below because Base64 may
    // contain '+', '/' and '='.
    val key = Base64.encodeToString(ByteArray(16) { it.toByte() }, Base64.NO_WRAP)
    val params = EncryptionParameters.generate(image.size.toLong(), key)
    serve(NativeCCM.encryptInMemory(params.getKey(), params.getIv(), params.getAData(), image, image.size))

    fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    val bitmap = load("file=a.png&iv=${enc(params.ivBase64)}&adata=${params.getaDataString()}&key=${enc(key)}")
    assertEquals(3, bitmap.width)
    assertEquals(2, bitmap.height)
    assertEquals(listOf("file=a.png"), queries)
  }
}
