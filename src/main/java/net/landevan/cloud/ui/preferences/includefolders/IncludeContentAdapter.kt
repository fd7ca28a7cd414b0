/*
 * Binds a list of applications to rows that each hold a name and a switch, and reports switch
 * changes through the listener passed to the constructor. That listener is handed to each view
 * holder when it is created, and every bind re-attaches a switch handler for the row's current
 * application.
 */
package net.landevan.cloud.ui.preferences.includefolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import net.landevan.cloud.R
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedApplication

class IncludeContentAdapter(private val statusChangeListener: (ExcludedApplication) -> Unit):RecyclerView.Adapter<IncludeContentAdapter.ExcludeContentViewHolder>(){
    private var applications: List<ExcludedApplication> = emptyList()

    override fun onBindViewHolder(holder: ExcludeContentViewHolder, position: Int) {
        holder.setApplication(application = applications[position])
    }

    override fun getItemCount(): Int {
        return applications.size
    }

    /**
     * Replaces the whole list and redraws every row; an empty list shows no rows.
     */
    fun setData(data: List<ExcludedApplication>){
        applications = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExcludeContentViewHolder {
        val context = parent.context
        if (context == null) {
            failUnexpected("null parent")
        }
        val inflater: LayoutInflater = LayoutInflater.from(context)
        return ExcludeContentViewHolder(inflater.inflate(R.layout.item__excluded_application, parent, false))
                .apply {
                    // Set once per holder; setApplication's handler calls it, so it must be set
                    // before any toggle can happen.
                    setOnStatusChangeListener(statusChangeListener)
                }
    }

    class ExcludeContentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        @BindView(R.id.exclude_content__application_name) lateinit var name: TextView
        @BindView(R.id.exclude_content__excluded_switch) lateinit var excludedSwitch: SwitchCompat

        private lateinit var statusChangeListener:(ExcludedApplication) -> Unit

        init {
            ButterKnife.bind(this, itemView)
        }

        fun setOnStatusChangeListener(statusChangeListener: (ExcludedApplication) -> Unit){
            this.statusChangeListener = statusChangeListener
        }

        fun setApplication(application: ExcludedApplication){
            name.text = application.name
            // Cleared first so that setting isChecked on a recycled row does not fire the handler
            // of the application that row showed before.
            excludedSwitch.setOnCheckedChangeListener(null)
            // The switch shows inclusion, the model stores exclusion
            excludedSwitch.isChecked = !application.excluded
            // Example: an application with excluded true shows the switch off; turning it on sets
            // excluded to false on that same object, which is then passed on to be saved.
            excludedSwitch.setOnCheckedChangeListener { _, isChecked ->
                statusChangeListener(application.apply { excluded = !isChecked })
            }
        }
    }
}
