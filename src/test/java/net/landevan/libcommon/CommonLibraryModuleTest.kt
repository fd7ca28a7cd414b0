/*
 * Installs CommonLibraryModule in the application's Toothpick scope, alongside a module that binds
 * the application and two system services. It then checks the module's singletons, time source,
 * event bus and network transfer policy. The first case switches Toothpick to production mode with
 * reflection off and sets this package's root registries, so every binding must resolve through
 * them. @After resets the scopes and then restores the development configuration, so later cases
 * run in the default mode. The second case changes the shadowed active network and roaming flag
 * between isAllowed calls.
 */
package net.landevan.libcommon

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.di.CommonLibraryModule
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.scheduler.TimeProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistryLocator

@RunWith(RobolectricTestRunner::class)
class CommonLibraryModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  private val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

  /**
   * After Toothpick.reset, opening the scope gives a fresh one, so each case installs its modules
   * once.
   */
  private fun scope() = Toothpick.openScope(app).apply {
    installModules(CommonLibraryModule(), object : Module() {
      init {
        bind(Application::class.java).toInstance(app)
        bind(ConnectivityManager::class.java).toInstance(connectivity)
        bind(TelephonyManager::class.java).toInstance(telephony)
      }
    })
  }

  /**
   * A null type clears the active network, modelling no connection at all.
   */
  private fun connect(type: Int?) = shadowOf(connectivity).setActiveNetworkInfo(type?.let {
    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
  })

  @After fun reset() {
    Toothpick.reset()
    Toothpick.setConfiguration(Configuration.forDevelopment())
  }

  @Test fun bindingsResolveThroughTheLibraryRegistries() {
    Toothpick.setConfiguration(Configuration.forProduction().disableReflection())
    FactoryRegistryLocator.setRootRegistry(FactoryRegistry())
    MemberInjectorRegistryLocator.setRootRegistry(MemberInjectorRegistry())
    val scope = scope()
    // Two lookups returning the same object show that the type is bound as a singleton.
    assertSame(scope.getInstance(RxBus::class.java), scope.getInstance(RxBus::class.java))
    assertSame(scope.getInstance(AppRxSchedulers::class.java), scope.getInstance(AppRxSchedulers::class.java))
    scope.getInstance(AppCoroutineDispatchers::class.java)
    // The time provider must agree with the system clock to within five seconds.
    assertTrue(Math.abs(scope.getInstance(TimeProvider::class.java).currentMillis() - System.currentTimeMillis()) < 5000)

    val received = mutableListOf<String>()
    val bus = scope.getInstance(RxBus::class.java)
    bus.register(this, String::class.java) { received += it }
    bus.post("done")
    bus.unregister(this)
    // This post comes after unregister, so the handler must not see it. The check runs straight
    // after posting, which expects delivery on the calling thread.
    bus.post("lost")
    assertEquals(listOf("done"), received)
  }

  @Test fun networkPolicyDecidesWhetherTransfersMayRun() {
    val network = scope().getInstance(NetworkInfoProvider::class.java)
    connect(ConnectivityManager.TYPE_WIFI)
    // In these cases the expected answers rank the argument. With 0, Wi-Fi is allowed but mobile
    // is not. With 1, mobile is allowed but not while roaming. With 3, mobile is allowed even
    // while roaming. With no active network, nothing is allowed.
    assertTrue(network.isAllowed(0))
    connect(ConnectivityManager.TYPE_MOBILE)
    assertFalse(network.isAllowed(0))
    assertTrue(network.isAllowed(1))
    shadowOf(telephony).setIsNetworkRoaming(true)
    assertFalse(network.isAllowed(1))
    assertTrue(network.isAllowed(3))
    connect(null)
    assertFalse(network.isAllowed(3))
  }
}
