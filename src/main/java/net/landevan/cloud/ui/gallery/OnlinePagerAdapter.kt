/*
 * Pages through a DataList of gallery images, loading each page's image with Glide from the URL
 * that the model resolves through ThumbUrlProvider, and showing its date. The adapter owns its
 * current list. setDataList closes the previous list before replacing it and refreshing the pages,
 * and releaseData or release closes the current one. Each holder's view is inflated from the
 * gallery item layout.
 */
package net.landevan.cloud.ui.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide

import javax.inject.Inject

import net.landevan.appcommon.ui.RecycledPagerAdapter
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.SimplifiedGlideListener
import net.landevan.cloud.ui.vh.PagerViewHolder
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.gallery.GalleryImageModel

class OnlinePagerAdapter @Inject constructor(
        context: Activity,
        private val thumbUrlProvider: ThumbUrlProvider,
        private val dateProvider: DateProvider
) : RecycledPagerAdapter<PagerViewHolder>()
{
    private val inflater = LayoutInflater.from(context)
    private val glide = Glide.with(context)
    /**
     * Starts empty, so getCount is 0 until setDataList is called.
     */
    private var dataList: DataList<GalleryImageModel> = DataList(emptyList())

    operator fun get(pagerPosition: Int): GalleryImageModel
    {
        return dataList[pagerPosition]
    }

    override fun getCount(): Int
    {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int)
    {
        bind(dataList[position], holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup): PagerViewHolder
    {
        return PagerViewHolder(inflater.inflate(R.layout.item__gallery_view, parent, false))
    }

    fun bind(model: GalleryImageModel, holder: PagerViewHolder)
    {
        holder.bindImageDate(model.date, dateProvider)
        // The loading indicator is switched on before the request; the lambda given to
        // SimplifiedGlideListener updates it again.
        holder.setLoadingVisible(true)
        glide
                .load(model.resolveDisplayUrl(thumbUrlProvider))
                .listener(SimplifiedGlideListener.create(
                        { holder.setLoadingVisible() }
                ))
                .into(holder.image)
    }

    fun releaseData()
    {
        dataList.close()
    }

    fun setDataList(dataList: DataList<GalleryImageModel>)
    {
        // The old list is closed before it is replaced, so callers must not keep using a list they
        // passed in earlier.
        this.dataList.close()
        this.dataList = dataList
        notifyDataChanged()
    }

    /** Releases the pages' list (releaseData). */
    fun release() = releaseData()
}
