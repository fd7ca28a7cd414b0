/*
 * Two checks of the photo grid on a signed-in phone: an uploaded photo's cell becomes visible once
 * the grid shows it, and with no active network the grid's empty group appears with the
 * no-connection text.
 */
package net.landevan.cloud.ui.content.photo

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.openGridCell
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoGridActivityTest {

  /** A photo on the server is shown in the grid once the screen's refresh has synced the cache. */
  @Test fun aPhotoOnTheServerIsShownInTheGridAfterARefresh() {
    val phone = SignedInPhone()
    val photo = phone.upload("grid-beach.jpg")

    // openGridCell finds the cell whose item matches the upload; isShown is true only if that view
    // and every ancestor are visible.
    assertTrue("the photo's cell is on screen", openGridCell(PhotoGridActivity::class.java) { it.file == photo }.cell.isShown)
  }

  /** Without a network the grid asks nothing of the server: it says there is no connection. */
  @Test fun withoutANetworkTheGridSaysThereIsNoConnection() {
    val phone = SignedInPhone()
    // A null active network info is how Robolectric's ConnectivityManager shadow reports that no
    // network is up.
    shadowOf(phone.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    val screen = Robolectric.buildActivity(PhotoGridActivity::class.java, Intent(phone.app, PhotoGridActivity::class.java)).setup().get()
    val label = screen.findViewById<TextView>(R.id.gallery_grid__empty_label)!!
    // waitUntil returns false if the label never reaches this text, and the assert then fails with
    // its message.
    assertTrue("the screen says there is no connection", waitUntil { label.text.toString() == screen.getString(R.string.generic_messages__no_connection) })
    assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.gallery_grid__empty_group)!!.visibility)
  }
}
