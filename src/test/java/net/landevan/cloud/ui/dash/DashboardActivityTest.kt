/*
 * Opens the dashboard on a signed-in phone and reads two of its cards by item id. The
 * latest-photos card must list the uploaded photo, matched through the repository, and the storage
 * card's text must end with the user's quota.
 */
package net.landevan.cloud.ui.dash

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.waitUntil
import net.landevan.libpersonal.cache.repository.PhotoRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

  /** The dashboard's latest-photos card lists a photo on the server; its storage row shows the user's quota (1 GiB). */
  @Test fun theLatestPhotosCardListsAServerPhotoAndTheStorageRowShowsTheQuota() {
    val phone = SignedInPhone()
    val photo = phone.upload("dash-sunset.jpg")

    val screen = Robolectric.buildActivity(DashboardActivity::class.java, Intent(phone.app, DashboardActivity::class.java)).setup().get()
    val cards = screen.findViewById<RecyclerView>(R.id.dashboard__list)!!
    // Lays the list out on every call so its holders exist, then returns the item view whose
    // adapter id equals source, or null.
    val row = { source: Int ->
      cards.measure(0, 0); cards.layout(0, 0, 1080, 4000)
      (0 until cards.adapter!!.itemCount).firstOrNull { cards.adapter!!.getItemId(it) == source.toLong() }
        ?.let { cards.findViewHolderForAdapterPosition(it)?.itemView }
    }
    val photos = { row(0)?.findViewById<RecyclerView>(R.id.horizontal_list)?.adapter }
    val repository = phone.scope.getInstance(PhotoRepository::class.java)
    assertTrue("the latest-photos card lists the photo", waitUntil {
      // The card's item ids are repository ids, so the file is looked up to match it to the
      // upload.
      photos()?.let { card -> (0 until card.itemCount).any { repository.getItemById(card.getItemId(it))?.file == photo } } == true
    })
    val storage = row(4)!!.findViewById<TextView>(R.id.info_text)!!.text.toString()
    // The message is the whole text, shown if the ending differs.
    assertTrue(storage, storage.endsWith(" used of 1.0 GiB"))
  }
}
