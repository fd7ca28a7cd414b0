/*
 * Feeds a navigation drawer list from DrawerItem entries, showing each one as a clickable row or
 * as a non-clickable info row with the username and last backup. getItemViewType returns 1 for
 * items flagged isInfo and 0 otherwise, and onCreateViewHolder and onBindViewHolder switch on
 * those same two values. Setting a click listener also subscribes the adapter to LastBackupStore,
 * and passing null unsubscribes it, so the two calls must be paired to stop backup refreshes.
 */
package net.landevan.cloud.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.features.autobackup.LastBackupStore

internal class NavigationDrawerAdapter @Inject constructor(
    context: Activity,
    private val session: ISessionModel,
    private val lastBackupStore: LastBackupStore,
    private val usernameFormatter: UsernameDisplayFormatter?
) : RecyclerView.Adapter<NavigationDrawerAdapter.BaseDrawerViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<DrawerItem>()
    /**
     * Filled once in init with the theme's selectable background, and its resourceId is reused for
     * every unselected row.
     */
    private val selectableItemBackground: TypedValue = TypedValue()
    private var selectedPosition: Int = 0
    private var clickListener: DrawerItemClickListener? = null

    init {
        // resolveRefs is true so the attribute resolves to a resource id, which bind then passes
        // to setBackgroundResource.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBackground, true)
    }

    /**
     * Rebinds every row so both the previous and the new selected rows update their background and
     * elevation.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position].isInfo) 1 else 0

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Null clears the listener and unregisters this adapter from the backup store; any other value
     * registers a change listener keyed by this adapter.
     */
    fun setOnDrawerItemClickListener(onDrawerItemClickListener: DrawerItemClickListener?) {
        clickListener = onDrawerItemClickListener
        if (onDrawerItemClickListener == null) {
            lastBackupStore.removeListener(this)
        } else {
            lastBackupStore.addListener(this, object : LastBackupStore.LastBackupChangeListener {
                override fun onLastBackupChanged() {
                    // After each backup change, waits DELAY_UI_UPDATE_BY_BACKGROUND and then
                    // refreshes the row at index size minus two; with six items that is index 4.
                    RxUtils.runDelayed(DELAY_UI_UPDATE_BY_BACKGROUND) {
                        notifyItemChanged(items.size - 2)
                    }
                }
            })
        }
    }

    /**
     * Appends and redraws the whole list; there is no duplicate check, so adding the same item
     * twice shows it twice.
     */
    fun addItem(item: DrawerItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.navigation_drawer_item, parent, false)
            // The holder reports its adapter position at click time, and NO_POSITION is ignored.
            return DrawerItemViewHolder(view) { position ->
                if (position == RecyclerView.NO_POSITION) return@DrawerItemViewHolder
                val item = items[position]
                // Passes the item's own position field rather than the list index, which is the
                // same numbering that selectedPosition is compared against in bind.
                clickListener?.onItemClicked(item.position)
            }
        } else {
            val view = inflater.inflate(R.layout.navigation_drawer_info, parent, false)
            return DrawerInfoViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Reads the item by holder.adapterPosition rather than by the position argument, and
            // the as? cast skips binding if the holder does not match the view type.
            0 -> (holder as? DrawerItemViewHolder)?.bind(
                selectedPosition,
                items[holder.adapterPosition],
                selectableItemBackground
            )
            1 -> (holder as? DrawerInfoViewHolder)?.bindInfo(
                usernameFormatter?.format(session.username) ?: session.displayUsername,
                lastBackupStore.getLastBackup()
            )
            else -> failUnexpected("Invalid item")
        }
    }

    companion object {
        /**
         * Delay handed to RxUtils.runDelayed before the backup row is redrawn.
         */
        private const val DELAY_UI_UPDATE_BY_BACKGROUND = 1200L
    }

    internal open class BaseDrawerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DrawerItemViewHolder(
        itemView: View,
        onClick: (position: Int) -> Unit
    ) : BaseDrawerViewHolder(itemView) {
        @BindView(R.id.drawer_item_icon) internal lateinit var icon: ImageView
        @BindView(R.id.drawer_item_title) internal lateinit var text: TextView

        init {
            ButterKnife.bind(this, itemView)
            // adapterPosition is read when the click happens, not when the holder is created, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener { onClick(adapterPosition) }
        }

        @SuppressLint("ResourceType")
        fun bind(selectedPosition: Int, item: DrawerItem, selectableItemBackground: TypedValue) {
            val isSelected = item.position == selectedPosition

            val context = itemView.context
            if (isSelected) {
                // A selected row gets a flat colour, and any other row gets the theme's
                // touch-feedback background.
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.drawer_selection))
            } else {
                itemView.setBackgroundResource(selectableItemBackground.resourceId)
            }

            text.setText(item.title)

            // View.elevation exists only from API 21, so older devices mark the selection by
            // colour alone.
            if (Build.VERSION.SDK_INT >= 21) {
                itemView.elevation = if (isSelected) 4f else 0f
            }

            // An icon value of 0 or below means no icon; INVISIBLE rather than GONE keeps the
            // icon's space in the layout.
            if (item.icon > 0) {
                icon.setImageResource(item.icon)
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.INVISIBLE
            }
        }
    }

    class DrawerInfoViewHolder(itemView: View) : BaseDrawerViewHolder(itemView) {
        @BindView(R.id.drawer_info_user) internal lateinit var userInfo: TextView
        @BindView(R.id.drawer_info_backup) internal lateinit var backupInfo: TextView
        @BindView(R.id.drawer_info_uploads) internal lateinit var uploads: TextView
        @BindView(R.id.drawer_info_application) internal lateinit var application: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindInfo(username: String, lastUpload: String) {
            // Info rows have no click handler, and clearing these flags keeps the row from
            // reacting to touches.
            itemView.isEnabled = false
            itemView.isClickable = false

            userInfo.text = username
            application.setText(R.string.app_name)
            uploads.setText(R.string.navigation_menu__uploads)

            // A blank value or the literal n/a both fall back to the no-backup text, and anything
            // else is formatted into the last-upload string.
            if (lastUpload.isNullOrBlank() || lastUpload == "n/a") {
                backupInfo.setText(R.string.dashboard_screen__no_backup_run)
            } else {
                backupInfo.text = itemView.context.getString(R.string.navigation_menu__last_upload, lastUpload)
            }
        }
    }
}
