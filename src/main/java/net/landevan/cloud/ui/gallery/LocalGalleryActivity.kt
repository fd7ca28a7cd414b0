package net.landevan.cloud.ui.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import javax.inject.Inject

import app.di.providers.SupportActivityModule
import toothpick.Toothpick

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.libcommon.analytics.trackActivityScreen

class LocalGalleryActivity : BaseActivity()
{
    companion object
    {
        private const val IMAGE_POSITION = "net.landevan.cloud.ui.gallery.IMAGE_POSITION"
        private const val STATE_POSITION = "STATE_POSITION"

        fun start(context: Context, position: Int)
        {
            val i = Intent(context, LocalGalleryActivity::class.java)
            i.putExtra(IMAGE_POSITION, position)
            context.startActivity(i)
        }

        /** Opens the local photo at position (start). */
        fun launch(context: Context, position: Int) = start(context, position)
    }

    @BindView(R.id.toolbar) internal lateinit var toolbar: Toolbar
    @BindView(R.id.pager) internal lateinit var pager: ViewPager

    @Inject internal lateinit var photoData: PhotoDataModel
    @Inject internal lateinit var adapter: PhotoGalleryPagerAdapter

    override fun onBackPressed()
    {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The scope is keyed by this activity under the application scope; it must exist before
        // Toothpick.inject below and is closed in onDestroy.
        val container = Toothpick.openScopes(application, this)
        container.installModules(SupportActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__photo_gallery)
        Toothpick.inject(this, container)
        ButterKnife.bind(this)

        LocaleHelper.updateLocaleIfChanged(baseContext)

        setSupportActionBar(toolbar)
        setupToolbar(R.string.gallery_screen__title)

        val extras = intent.extras

        // Photos are set before the adapter is attached, so the pager sees the full count when
        // currentItem is applied below.
        adapter.setPhotos(photoData.photos)

        // Example: recreated after rotation while on page 4 gives 4 from saved state, ignoring the
        // intent; a first launch with position 2 gives 2; no extras gives 0.
        val position: Int = when
        {
            savedInstanceState != null -> savedInstanceState.getInt(STATE_POSITION)
            extras == null             -> 0
            else                       -> extras.getInt(IMAGE_POSITION, 0)
        }

        // A missing online flag counts as local; without any extras the prefix stays empty.
        if (extras != null && !extras.getBoolean("online", false))
        {
            adapter.prefix = "file://"
        }

        pager.adapter = adapter
        pager.currentItem = position

        trackActivityScreen()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return when (item.itemId)
        {
            android.R.id.home ->
            {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                true
            }
            else              -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_POSITION, pager.currentItem)
    }

    override fun setTitle(title: CharSequence)
    {
        supportActionBar?.setTitle(SpanUtils.bold(title))
    }
}
