/*
 * Holds the views of one gallery pager page (an image, a date label and a loading spinner) and
 * switches them on or off from the data each page is bound with.
 */
package net.landevan.cloud.ui.vh

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.chrisbanes.photoview.PhotoView

import net.landevan.appcommon.ui.RecycledPagerAdapter
import net.landevan.cloud.R
import net.landevan.libcommon.dates.DateProvider

class PagerViewHolder(itemView: View) : RecycledPagerAdapter.ViewHolder(itemView) {

    @BindView(R.id.photo_gallery__image_date)
    lateinit var imageDate: TextView

    @BindView(R.id.photo_gallery__image)
    lateinit var image: PhotoView

    @BindView(R.id.photo_gallery__loading)
    lateinit var loading: ProgressBar

    init {
        // Injects the annotated fields here, so they are set before either method can touch them.
        ButterKnife.bind(this, itemView)
    }

    fun setLoadingVisible(visible: Boolean = false) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindImageDate(date: Long, dateProvider: DateProvider) {
        // A date of zero or less leaves any old text in place but hides it with INVISIBLE, which
        // keeps its layout space.
        if (date > 0L) {
            imageDate.text = dateProvider.formatTime(date)
            imageDate.visibility = View.VISIBLE
        } else {
            imageDate.visibility = View.INVISIBLE
        }
    }

}
