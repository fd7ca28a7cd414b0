/*
 * Adapts remote document entities to the shared grid adapter, drawing cells as a generic file icon
 * and giving the fast scroller a name for each position.
 */
package net.landevan.cloud.ui.content.document

import android.app.Activity
import android.view.View
import android.widget.ImageView
import javax.inject.Inject
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.BaseGridAdapter
import net.landevan.cloud.ui.content.IGridAdapter
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.utils.Utils

class DocumentGridAdapter
@Inject
constructor(context: Activity, dateProvider: DateProvider) : BaseGridAdapter<RemoteDocumentEntity>(context, dateProvider), IGridAdapter<RemoteDocumentEntity>, RecyclerViewFastScroller.BubbleTextGetter {
    override val placeholderResId: Int
        get() = R.drawable.ic_file_black_24dp

    // The filename is used unless it is null or blank while the path is not blank; then the name
    // is derived from the path. If both are blank, the blank filename is returned. A null result
    // becomes an empty string.
    override fun getInfo(adapterPosition: Int): String {
        val item: RemoteDocumentEntity = getItem(adapterPosition)
        return (if (item.filename.isNullOrBlank() && item.path.isNotBlank()) {
            Utils.getFileName(item.path)
        } else {
            item.filename
        }) ?: ""
    }

    override fun bindItem(holder: ViewHolder, item: RemoteDocumentEntity) {

    }

    // Hides the type badge and shows a centered file icon at alpha 125 of 255.
    override fun applyPlaceholder(holder: ViewHolder) {
        holder.typeIcon.visibility = View.INVISIBLE
        holder.imageView.setImageResource(R.drawable.ic_file_black_24dp)
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        holder.imageView.imageAlpha = 125
    }
}
