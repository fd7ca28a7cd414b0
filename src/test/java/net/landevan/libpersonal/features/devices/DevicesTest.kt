/*
 * Tests DeviceRepository's device list against a local CloudServer, with IResourceProvider bound
 * to a fixed label. devices subscribes a TestObserver, waits until it holds a value and has
 * terminated, and returns the friendly names from the last emitted list. The test reads the list
 * once while the server runs, then stops the server and expects the same list back.
 */
package net.landevan.libpersonal.features.devices

import android.os.Looper
import io.reactivex.observers.TestObserver
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.closeAppScope
import net.landevan.libpersonal.personalScope
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url()).apply {
    installModules(object : Module() {
      init {
        // The fixed label returned here is the first name the repository's list must show.
        bind(IResourceProvider::class.java).toInstance(object : IResourceProvider {
          override fun getAllDevices() = "All devices"
        })
      }
    })
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun devices(): List<String> {
    val observer = TestObserver<List<Device>>()
    scope.getInstance(DeviceRepository::class.java).getAllDevices().subscribe(observer)
    val deadline = System.currentTimeMillis() + 10_000
    // Loops until at least one list has arrived and the stream has ended, idling the main looper
    // every 20 ms; check throws after 10 seconds.
    while (observer.valueCount() == 0 || !observer.isTerminated) {
      check(System.currentTimeMillis() < deadline) { "no devices" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    // The last value is taken because the stream may emit more than one list.
    return observer.values().last().map { it.friendlyName }
  }

  /** The devices screen lists the account's devices from the server and falls back to the stored list when it is unreachable. */
  @Test fun devicesComeFromTheServerAndFromTheCacheWhenOffline() {
    scope.signIn()
    openDatabases(app)
    val fromServer = devices()
    // The label entry comes first, followed by the Robolectric device's name.
    assertEquals(listOf("All devices", "robolectric"), fromServer)
    // With the server stopped, the second read must match the first and so comes from what the
    // first read stored.
    server.stop()
    assertEquals(fromServer, devices())
  }
}
