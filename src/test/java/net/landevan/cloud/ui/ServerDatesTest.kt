/*
 * Checks how the screens show server dates after a real backup. A photo with a fixed taken time is
 * put on the phone, backed up through the Back up screen, and found on the server by its MD5. The
 * photo grid's cell must then start with the taken day in the short local format. The dashboard's
 * latest-photos and last-backup rows must start with today's date in the long format.
 */
package net.landevan.cloud.ui

import android.content.Intent
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import device.stubs.DeviceStubs
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.ui.content.photo.PhotoGridActivity
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/** Dates that come from the server (in seconds), as the screens show them after a backup. */
@RunWith(RobolectricTestRunner::class)
class ServerDatesTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * A photo taken on 15 June 2021 and backed up: its cell in the photo grid shows that day; the dashboard's
   * photos card (the server's last change) and its "Last backup" row show the day of the backup.
   */
  @Test fun aBackedUpPhotoShowsTheDayItWasTakenAndTheDashboardTheDayOfTheBackup() {
    BackupScreen.signIn()
    val plain = "photo taken on 15 June 2021"
    // The taken time is local noon on 15 June in the default zone, as epoch milliseconds.
    val taken = LocalDateTime.of(2021, 6, 15, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_20210615.jpg", plain.toByteArray(), taken)
    BackupScreen.backUpPhotos()
    // photosOnServer also waits for the job queue to empty, so the screens opened next see the
    // finished backup.
    assertTrue(BackupScreen.md5(plain) in BackupScreen.photosOnServer(plain))

    val cell = openGridCell(PhotoGridActivity::class.java) { it.filename == "IMG_20210615.jpg" }.cell
      .findViewById<TextView>(R.id.grid_content__info)!!
    val day = LocalDate.of(2021, 6, 15).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    assertTrue("${cell.text} is on $day", cell.text.startsWith(day))

    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java)).setup().get()
    val list = dashboard.findViewById<RecyclerView>(R.id.dashboard__list)!!
    val dates = mutableMapOf<String, String>()
    // Each round lays the list out on a 1080 by 4000 area so its rows exist as children. It
    // records each row's label against its date and stops once both wanted labels are seen.
    waitUntil(20) {
      list.measure(0, 0); list.layout(0, 0, 1080, 4000)
      (0 until list.childCount).map { list.getChildAt(it) }.forEach {
        dates[it.findViewById<TextView>(R.id.last_upload_date)!!.text.toString()] = it.findViewById<TextView>(R.id.date)!!.text.toString()
      }
      dates.keys.containsAll(listOf(app.getString(R.string.dashboard_screen__latest_photos), app.getString(R.string.dashboard_screen__last_backup)))
    }
    // The dashboard rows date from the backup just made, so they are checked against today in the
    // long format; the grid cell used the short format.
    val today = LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
    for (row in listOf(R.string.dashboard_screen__latest_photos, R.string.dashboard_screen__last_backup)) {
      val date = dates[app.getString(row)]!!
      assertTrue("$date is on $today", date.startsWith(today))
    }
  }
}
