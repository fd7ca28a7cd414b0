package net.landevan.cloud.ui.content.photo

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import net.landevan.cloud.ui.backup.photo.PhotoSelectActivity
import net.landevan.cloud.ui.gallery.GalleryActivity
import net.landevan.libpersonal.features.content.filtering.FilteringOptions

/**
 * Opens the gallery at the selected photo of the grid, with the grid's filtering options and a
 * scale-up from the photo's cell; see GalleryActivity.startWithTransition.
 */
fun GalleryActivity.Companion.start(
        context: Context,
        selectedItem: Int,
        selectedLabel: String,
        filteringOptions: FilteringOptions,
        transitionView: ImageView
) = startWithTransition(context, selectedItem, selectedLabel, filteringOptions, transitionView)

/**
 * Opens the photo selection for a backup; the same as PhotoSelectActivity.launch.
 */
fun PhotoSelectActivity.Companion.start(activity: Activity) = launch(activity)
