/*
 * Checks that switching off a media folder on the include-content screen stores that folder as
 * excluded from auto backup. After sign-in, the test creates a folder under the public Pictures
 * directory and opens the settings. It taps the include preference, builds the include screen from
 * the intent that was started, finds the row named after the folder and clicks its switch. It then
 * reads the excluded folders from the app's dependency scope.
 */
package net.landevan.cloud.ui.preferences.includefolders

import android.os.Environment
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.SignedInPhone
import net.landevan.cloud.signIn
import net.landevan.cloud.ui.preferences.PreferenceActivity
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IncludeContentActivityTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A media folder switched off on the screen that the settings open is stored as excluded from auto backup. */
  @Test fun aFolderSwitchedOffIsStoredAsExcluded() {
    app.signIn()
    // The folder is created before the screen is built, so the list can hold a row named after it.
    val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IncludeTestMessenger").apply { mkdirs() }
    val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
    SignedInPhone.tapSetting(settings, R.string.preferences_key__include_applications)
    val intent = shadowOf(settings).nextStartedActivity
    assertEquals(IncludeContentActivity::class.java.name, intent.component!!.className)

    val screen = Robolectric.buildActivity(IncludeContentActivity::class.java, intent).setup().get()
    val list = screen.findViewById<RecyclerView>(R.id.exclude_content__application_list)!!
    // Measuring and laying out at 1080 by 4000 makes the list bind its rows.
    // findViewHolderForAdapterPosition gives null for a position with no bound row, and the !!
    // would then throw.
    list.measure(0, 0); list.layout(0, 0, 1080, 4000)
    val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .single { it.findViewById<TextView>(R.id.exclude_content__application_name)!!.text == folder.name }
    val switch = row.findViewById<SwitchCompat>(R.id.exclude_content__excluded_switch)!!
    assertTrue("a folder starts included", switch.isChecked)
    switch.performClick()

    // The store holds exactly this one path, so no other folder was excluded along the way.
    assertEquals(listOf(folder.absolutePath), Toothpick.openScope(app).getInstance(ExcludedFolderStore::class.java).excludedDirectories)
  }
}
