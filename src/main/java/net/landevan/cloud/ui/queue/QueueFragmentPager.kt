/*
 * Supplies the queue pager's two pages, uploads then downloads, taking the page count and titles
 * from the titles array.
 */
package net.landevan.cloud.ui.queue

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.download.DownloadQueueFragment
import net.landevan.cloud.ui.queue.upload.UploadQueueFragment

/**
 * Fragment pager shown in [QueueActivity].
 */
class QueueFragmentPager(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Position 0 gives the upload list and every other position gives the download list, so a
     * third title would add a second download page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UploadQueueFragment.newInstance()
            else -> DownloadQueueFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(titles[position])
    }

    companion object {

        private val titles = intArrayOf(
            R.string.transfers_screen__tab_title_uploads,
            R.string.transfers_screen__tab_title_downloads
        )
    }
}
