/*
 * Drives a dashboard RecyclerView whose rows come from DashItem entries. Sources 0 to 2 render as
 * gallery cards that each host a nested horizontal list, and other sources render as info cards
 * for backup state or quota. updateDashboard replaces the entries, feeds the three child adapters
 * and stores their last-modified times, then finishRefresh notifies the list. onBindViewHolder
 * picks a bind method by source and casts the holder to the type that getItemViewType chose for
 * that same source. Card clicks post NavigateEvent values on the shared RxBus.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import timber.log.Timber
import javax.inject.Provider
import net.landevan.cloud.R
import net.landevan.cloud.ui.NavigateEvent
import net.landevan.cloud.ui.drawables.PieProgressDrawable
import net.landevan.libapi.quota.QuotaModel
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.data.domain.DashItem
import net.landevan.libpersonal.features.dash.DashboardModel

/**
 * Built by injection; the Activity is used only to obtain the LayoutInflater.
 */
class DashboardAdapter @Inject constructor(
        context: Activity,
        val bus: RxBus,
        private val quotaRepository: QuotaRepository,
        private val dateProvider: DateProvider,
        private val lazyImageAdapter: Provider<DashboardImageAdapter>,
        private val lazyVideoAdapter: Provider<DashVideoAdapter>,
        private val lazyAudioAdapter: Provider<DashAudioAdapter>
) : RecyclerView.Adapter<DashboardAdapter.DashViewHolder>() {

    /**
     * Each lazy delegate calls its Provider once, on first access, and then reuses that instance.
     * So the same child adapter is handed to every gallery holder bound for its source and to
     * setItemClickListeners.
     */
    private val imageAdapter by lazy { lazyImageAdapter.get() }
    private val videoAdapter by lazy { lazyVideoAdapter.get() }
    private val audioAdapter by lazy { lazyAudioAdapter.get() }

    private val inflater = LayoutInflater.from(context)
    /**
     * Row order of the dashboard; getItemId and getItemViewType read the source of the entry at
     * the given index.
     */
    val entries = mutableListOf<DashItem>()
    /**
     * When true, updateDashboard delays finishRefresh through RxUtils.runDelayed(1500);
     * finishRefresh always resets it to false.
     */
    var refreshPending = false
    var refreshCompleteListener: DashRefreshCompleteListener? = null
    /**
     * Timestamps from the last model, formatted by dateProvider when a gallery card binds; they
     * stay 0 until updateDashboard runs.
     */
    var photosLastModified: Long = 0
    var videosLastModified: Long = 0
    var musicLastModified: Long = 0

    /**
     * Reading the three lazy adapters here creates them if they do not exist yet; the audio
     * listener takes two Ints and is passed through unchanged.
     */
    fun setItemClickListeners(photoListener: (Int) -> Unit, videoListener: (Int) -> Unit, audioListener: (Int, Int) -> Unit) {
        imageAdapter.setOnItemClickListener(photoListener)
        videoAdapter.setOnItemClickListener(videoListener)
        audioAdapter.setOnItemClickListener(audioListener)
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    /**
     * View type comes from the entry's source: 0, 1 or 2 give type 0 (gallery), and anything else
     * gives type 1 (info). For example, source 4 yields 1, so onCreateViewHolder builds an
     * InfoViewHolder and the cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int): Int {
        val id = getItemId(position)
        // Photos, videos and music use the gallery layout
        return if (id == 0L || id == 1L || id == 2L) 0 else 1
    }

    /**
     * The source converted to Long, which getItemViewType uses to choose the layout.
     */
    override fun getItemId(position: Int): Long {
        return entries[position].source.toLong()
    }

    /**
     * Entries are replaced in place before any notify call. The list learns of the change only
     * inside finishRefresh, either at once or after the delay when refreshPending is set.
     */
    fun updateDashboard(model: DashboardModel) {
        entries.apply {
            clear()
            addAll(model.entries)
        }
        imageAdapter.setData(model.photos.data)
        videoAdapter.setData(model.videos.data)
        audioAdapter.setData(model.music.data)

        photosLastModified = model.photos.lastModified
        videosLastModified = model.videos.lastModified
        musicLastModified = model.music.lastModified
        Timber.d("Dash data now contain %d entries", model.entries.size)
        if (refreshPending) {
            RxUtils.runDelayed(1500, { finishRefresh() })
        } else {
            finishRefresh()
        }
    }

    /**
     * Clears the flag, informs the listener, then rebinds every row through notifyDataSetChanged.
     */
    fun finishRefresh() {
        refreshPending = false
        refreshCompleteListener?.onRefreshComplete()
        notifyDataSetChanged()
    }

    /**
     * Rebinds whatever row sits at position 4, so onBindViewHolder reads quotaRepository.quota
     * again if that row's source is 4.
     */
    fun onQuotaRefreshed() {
        notifyItemChanged(4)
        Timber.d("Quota refreshed")
    }

    /**
     * Empties the list and redraws, after which getItemCount returns 0.
     */
    fun clearEntries() {
        entries.clear()
        notifyDataSetChanged()
    }

    /**
     * viewType 0 inflates the gallery layout; any other value inflates the info layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashViewHolder {
        return if (viewType == 0) {
            val v = inflater.inflate(R.layout.dashboard_gallery_layout, parent, false)
            GalleryViewHolder(v)
        } else {
            val v = inflater.inflate(R.layout.dashboard_info_layout, parent, false)
            InfoViewHolder(v)
        }
    }

    /**
     * Each gallery binder attaches its child adapter and shows the formatted last-modified time
     * over the description set by setInfo. A card click posts that binder's own NavigateEvent.
     */
    fun bindPhotos(holder: GalleryViewHolder) {
        holder.setAdapter(imageAdapter)
        holder.setDateText(dateProvider.formatTime(photosLastModified))
        holder.setOnClickListener { bus.post(NavigateEvent(6)) }
    }

    fun bindVideos(holder: GalleryViewHolder) {
        holder.setAdapter(videoAdapter)
        holder.setDateText(dateProvider.formatTime(videosLastModified))
        holder.setOnClickListener { bus.post(NavigateEvent(7)) }
    }

    fun bindMusic(holder: GalleryViewHolder) {
        holder.setAdapter(audioAdapter)
        holder.setDateText(dateProvider.formatTime(musicLastModified))
        holder.setOnClickListener { bus.post(NavigateEvent(8)) }
    }

    /**
     * Shows the button and hides the date row, so the description written to date stays invisible;
     * both the button and the whole card post NavigateEvent(1).
     */
    fun bindBackupPrompt(item: DashItem, holder: InfoViewHolder) {
        holder.button.visibility = View.VISIBLE
        holder.button.setText(R.string.dashboard_screen__backup_now)
        holder.date.text = item.description
        holder.date.visibility = View.GONE
        holder.button.setOnClickListener { bus.post(NavigateEvent(1)) }
        holder.itemView.setOnClickListener { bus.post(NavigateEvent(1)) }
    }

    /**
     * Unlike bindBackupPrompt, the date's visibility is decided by bindBackupDate from the
     * description, and showButtonText hides the chart.
     */
    fun bindInfoItem(item: DashItem, holder: InfoViewHolder) {
        holder.showButtonText(R.string.dashboard_screen__backup_now)
        holder.bindBackupDate(item.description)
        holder.button.setOnClickListener { bus.post(NavigateEvent(1)) }
        holder.itemView.setOnClickListener { bus.post(NavigateEvent(1)) }
    }

    /**
     * setInfo fills the shared title, icon and description first, and the per-source binder then
     * overrides what it needs. Sources other than 0 to 4 and 99 keep only that shared binding.
     * Each cast matches the holder built for the view type of the same source.
     */
    override fun onBindViewHolder(holder: DashViewHolder, position: Int) {
        val item = entries[position]
        holder.setInfo(item)
        when (item.source) {
            0 -> bindPhotos(holder as GalleryViewHolder)
            1 -> bindVideos(holder as GalleryViewHolder)
            2 -> bindMusic(holder as GalleryViewHolder)
            3 -> bindInfoItem(item, holder as InfoViewHolder)
            4 -> (holder as InfoViewHolder).bindQuota(item, quotaRepository.quota)
            99 -> bindBackupPrompt(item, holder as InfoViewHolder)
        }
    }

    /**
     * Called from finishRefresh each time a dashboard update is applied.
     */
    interface DashRefreshCompleteListener {
        fun onRefreshComplete()
    }

    /**
     * Base holder for both card layouts; ButterKnife binds the three views that every layout must
     * contain.
     */
    open class DashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.last_upload_date) internal lateinit var name: TextView
        @BindView(R.id.card_icon) internal lateinit var icon: ImageView
        @BindView(R.id.date) internal lateinit var date: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * The description is written to date here and may be overwritten or hidden by the subclass
         * binders.
         */
        fun setInfo(item: DashItem) {
            name.setText(item.title)
            date.text = item.description
            icon.setImageResource(item.iconRes)
        }
    }

    /**
     * Card for backup and quota rows, adding a button, a pie chart and a free-text line.
     */
    class InfoViewHolder(itemView: View) : DashViewHolder(itemView) {

        @BindView(R.id.card_button) internal lateinit var button: Button
        @BindView(R.id.chart) internal lateinit var chart: ImageView
        @BindView(R.id.info_text) internal lateinit var infoText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * A real date is shown in date. Blank input, "n/a" or the no-backup string itself instead
         * hides date and shows the no-backup string in infoText; for example, "" makes infoText
         * visible with that string.
         */
        fun bindBackupDate(lastBackupDate: String) {
            val ctx = itemView.context
            val noBackupText = ctx.getString(R.string.dashboard_screen__no_backup_run)
            // Display date
            if (!lastBackupDate.isBlank() && lastBackupDate != "n/a" && lastBackupDate != noBackupText) {
                date.visibility = View.VISIBLE
                infoText.visibility = View.GONE
                date.text = lastBackupDate
            } else {
                date.visibility = View.GONE
                infoText.visibility = View.VISIBLE
                infoText.text = noBackupText
            }
        }

        /**
         * text is a string resource id; the chart is hidden because only quota cards use it.
         */
        fun showButtonText(text: Int) {
            button.visibility = View.VISIBLE
            button.setText(text)
            chart.visibility = View.GONE
        }

        /**
         * Quota rows hide the button and date and show the item description in infoText.
         */
        fun bindQuota(item: DashItem, state: QuotaModel) {
            val ctx = itemView.context
            button.visibility = View.GONE
            date.visibility = View.GONE
            infoText.visibility = View.VISIBLE
            infoText.text = item.description
            if (item.isChartHidden) {
                chart.visibility = View.GONE
            } else {
                // The pie is drawn from state.percentageUsed in the accent color and sized with
                // the display metrics; postInvalidate requests a redraw of the chart view.
                chart.visibility = View.VISIBLE
                val color: Int = ContextCompat.getColor(ctx, R.color.colorAccent)
                val percentage = state.percentageUsed
                val dm: DisplayMetrics = ctx.resources.displayMetrics
                val drawable = PieProgressDrawable.create(percentage, color, dm)
                chart.setImageDrawable(drawable)
                chart.postInvalidate()
            }
        }
    }

    /**
     * Card holding a horizontal RecyclerView of media items.
     */
    class GalleryViewHolder(itemView: View) : DashViewHolder(itemView) {

        @BindView(R.id.horizontal_list) internal lateinit var horizontalList: RecyclerView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun setDateText(lastModified: String) {
            date.text = lastModified
        }

        /**
         * Focus is turned off on the nested list so it does not take focus within the card. A
         * fresh horizontal LinearLayoutManager is set on each bind, before the adapter is
         * attached.
         */
        fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
            horizontalList.isFocusable = false
            horizontalList.isFocusableInTouchMode = false
            horizontalList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            horizontalList.adapter = adapter
        }

        /**
         * Replaces any earlier card click listener, so a recycled holder keeps only the navigation
         * of the source it was last bound to.
         */
        fun setOnClickListener(listener: () -> Unit) {
            itemView.setOnClickListener { listener.invoke() }
        }
    }
}
