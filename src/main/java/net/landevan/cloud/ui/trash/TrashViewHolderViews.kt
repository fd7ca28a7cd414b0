/*
 * Looks up the grid content views of a trash item by id in the holder's item view, and reads a
 * media's date through a getter-style call.
 */
package net.landevan.cloud.ui.trash

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.landevan.cloud.R
import net.landevan.libpersonal.cache.model.RemoteMedia

/**
 * A holder that keeps its item view; the views of item__grid_content are looked up in it by id.
 */
interface LayoutContainer {
    val containerView: View
}

/**
 * Each access runs findViewById again and nothing is cached. The !! throws a NullPointerException
 * when the layout lacks the id.
 */
internal val LayoutContainer.grid_content__image: ImageView
    get() = containerView.findViewById<ImageView>(R.id.grid_content__image)!!

internal val LayoutContainer.grid_content__type_icon: ImageView
    get() = containerView.findViewById<ImageView>(R.id.grid_content__type_icon)!!

internal val LayoutContainer.grid_content__info: TextView
    get() = containerView.findViewById<TextView>(R.id.grid_content__info)!!

/** The media's date, read in the getter form. */
internal fun RemoteMedia.getDate(): Long = date
