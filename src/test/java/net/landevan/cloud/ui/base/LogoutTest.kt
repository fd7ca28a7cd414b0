/*
 * Checks logging out from the drawer. On a signed-in dashboard, the session id is noted and a ping
 * must return 200. The drawer is opened and scrolled to its last row, and the row titled with the
 * logout string is clicked. The login screen must be started and the session id must change.
 * Putting the old id back must no longer ping with 200, which shows the server ended that session,
 * and a fresh launch must lead to the login screen again.
 */
package net.landevan.cloud.ui.base

import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.SignedInPhone
import net.landevan.cloud.launch
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.session.ISessionModel
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

  /** "Log out" in the drawer ends the session on the server, opens the login screen, and the next start opens it too. */
  @Test fun theDrawersLogOutEndsTheSessionAndOpensTheLoginScreen() {
    val dashboard = SignedInPhone.dashboard()
    val scope = Toothpick.openScope(dashboard.application)
    val session = scope.getInstance(ISessionModel::class.java)
    val signedIn = session.sessionId
    val api = scope.getInstance(CloudApiService::class.java)
    assertEquals(200, offMainThread { api.ping().blockingFirst().code })

    dashboard.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
    val drawer = dashboard.findViewById<RecyclerView>(R.id.left_drawer)!!
    // Scrolling to the end and idling the looper lays out the last rows, so the logout item is
    // among the drawer's children.
    drawer.scrollToPosition(drawer.adapter!!.itemCount - 1)
    ShadowLooper.idleMainLooper()
    val logout = dashboard.getString(R.string.navigation_menu__logout)
    val item = (0 until drawer.childCount).map { drawer.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.drawer_item_title)?.text?.toString() == logout }
    item.performClick()

    assertEquals(LoginActivity::class.java.name, nextStarted(dashboard).component!!.className)
    assertTrue(waitUntil { session.sessionId != signedIn })
    session.setSessionId(signedIn)
    assertNotEquals(200, offMainThread { api.ping().blockingFirst().code })

    assertEquals(LoginActivity::class.java.name, launch().component!!.className)
  }
}
