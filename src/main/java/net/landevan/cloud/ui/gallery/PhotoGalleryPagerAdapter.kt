/*
 * Pages through a list of local photo entities and shows the date each was taken. Each page's
 * image is loaded with Glide from prefix plus the entity path and scaled centre-inside. setPhotos
 * replaces the list and refreshes the pages; the DataList overload copies the items into a list
 * first. When a page is removed, its Glide load is cleared.
 */
package net.landevan.cloud.ui.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import net.landevan.appcommon.ui.RecycledPagerAdapter
import net.landevan.cloud.R
import net.landevan.cloud.ui.utils.SimplifiedGlideListener
import net.landevan.cloud.ui.vh.PagerViewHolder
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.features.content.DataList

class PhotoGalleryPagerAdapter @Inject constructor(
        context: Activity,
        private val dateProvider: DateProvider
) : RecycledPagerAdapter<PagerViewHolder>()
{
    private val inflater = LayoutInflater.from(context)
    private val glide = Glide.with(context)

    // prepended to each photo path when loading it
    var prefix = ""

    /**
     * Created on the first bind and shared by every later load.
     */
    private val requestOptions by lazy {
        RequestOptions()
                .centerInside()
    }

    private var photos: List<LocalPhotoEntity> = emptyList()

    override fun getCount(): Int
    {
        return photos.size
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int)
    {
        photos[position].let {
            holder.bindImageDate(it.dateTaken, dateProvider)
            // The indicator is shown before loading and hidden by the listener callback.
            holder.setLoadingVisible(true)

            glide
                    .load(prefix + it.path)
                    .apply(requestOptions)
                    .listener(SimplifiedGlideListener.create(
                        { holder.setLoadingVisible(false) }
                    ))
                    .into(holder.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): PagerViewHolder
    {
        return PagerViewHolder(inflater.inflate(R.layout.item__gallery_view, parent, false))
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
        super.destroyItem(container, position, `object`)
        // The removed page's own image view is cleared (the object is the page's holder).
        (`object` as PagerViewHolder).image.let {
            glide.clear(it)
        }
    }

    fun setPhotos(data: List<LocalPhotoEntity>)
    {
        photos = data
        notifyDataChanged()
    }

    /** setPhotos of the items of a DataList. */
    fun setPhotos(data: DataList<LocalPhotoEntity>) = setPhotos(data.toList())
}
