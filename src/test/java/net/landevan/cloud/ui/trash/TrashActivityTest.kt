/*
 * Checks the trash screen against the server. A file uploaded through SignedInPhone and moved to
 * the trash with RemoveFilesTrash shows in the trash list. Emptying the trash from the menu and
 * confirming clears both the list and the server's trash. The list is laid out by hand so its
 * child rows can be read, and the last check asks TrashApi directly what the server still holds.
 */
package net.landevan.cloud.ui.trash

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.ui.SignedInPhone
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.TrashApi
import net.landevan.libpersonal.features.content.delete.RemoveFilesTrash
import net.landevan.offMainThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrashActivityTest {

  /** A file moved to the server's trash is listed; the menu's "empty trash", once confirmed, empties it on the server. */
  @Test fun theTrashListsATrashedFileAndEmptiesTheServersTrash() {
    val phone = SignedInPhone()
    val file = phone.upload("notes-in-trash.pdf")
    offMainThread { phone.scope.getInstance(RemoveFilesTrash::class.java).removeFiles(listOf(file)).blockingFirst() }

    val screen = Robolectric.buildActivity(TrashActivity::class.java, Intent(phone.app, TrashActivity::class.java)).setup().get()
    val list = screen.findViewById<RecyclerView>(R.id.trash_recycler_view)!!
    assertTrue("the trash is listed", waitUntil { list.adapter!!.itemCount > 0 })
    // The adapter count says nothing of the rows' text; laying out at 1000 by 2000 creates the
    // child views whose info text is read.
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.grid_content__info)!!.text.toString() }
    assertTrue(names.toString(), "notes-in-trash.pdf" in names)

    shadowOf(screen).clickMenuItem(R.id.menu_empty_trash)
    confirmDialog()
    assertTrue("the list is emptied", waitUntil { list.adapter!!.itemCount == 0 })
    assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.trash_empty_group)!!.visibility)
    // Sums photos, videos, documents and music in the server's trash, so all four must be empty,
    // not just the PDF's category.
    assertEquals(0, offMainThread { phone.scope.getInstance(TrashApi::class.java).showTrash().blockingGet() }.let { it.photos.size + it.videos.size + it.documents.size + it.music.size })
  }
}
