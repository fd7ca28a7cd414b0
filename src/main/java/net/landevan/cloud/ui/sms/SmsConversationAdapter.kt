/*
 * Shows SMS conversations in a RecyclerView list with a checkbox on each row and tracks which rows
 * are selected. Selection is stored in a SparseBooleanArray keyed by list position. It is set by
 * the select and toggle methods, by address matching, or by checkbox taps in bound rows.
 * getSelected turns the marked positions back into conversation addresses.
 */
package net.landevan.cloud.ui.sms

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libpersonal.features.content.Selectable
import net.landevan.libsms.model.SmsConversation

class SmsConversationAdapter @Inject constructor(private val inflater: LayoutInflater) : RecyclerView.Adapter<SmsConversationAdapter.SmsViewHolder>(), Selectable<String> {

    private val conversations: MutableList<SmsConversation> = mutableListOf()
    /**
     * Unmarking a position deletes its key rather than storing false, so a lookup of an unmarked
     * position falls back to false.
     */
    private val selectedPositions: SparseBooleanArray = SparseBooleanArray()

    override fun selectAll() {
        conversations.forEachIndexed { index, _ ->
            selectedPositions.put(index, true)
        }
        notifyDataSetChanged()
    }

    override fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = conversations.size

    override fun getSelected(): List<String> {
        // Walks positions in list order and keeps one entry per address, e.g. selected rows 0 and
        // 2 that both have address A give [A].
        return conversations.indices
                .filter { isSelected(it) }
                .map { conversations[it].address }
                .distinct()
    }

    override fun isSelected(position: Int): Boolean {
        return selectedPositions.get(position, false)
    }

    fun setConversations(data: List<SmsConversation>) {
        conversations.clear()
        conversations.addAll(data)
        notifyDataSetChanged()
    }

    fun selectByAddress(selection: List<String>) {
        // Only adds marks for conversations whose address is in the selection, and rows that are
        // already marked stay marked.
        conversations.forEachIndexed { index, conversation ->
            if (selection.contains(conversation.address)) {
                selectedPositions.put(index, true)
            }
        }
    }

    /**
     * The restore screen's name for selectByAddress.
     */
    fun setSelectedAddresses(selection: List<String>) = selectByAddress(selection)

    override fun toggle(position: Int) {
        // Deleting the key rather than storing false keeps the array holding only selected
        // positions.
        if (isSelected(position)) selectedPositions.delete(position) else selectedPositions.put(position, true)
        notifyItemChanged(position)
    }

    override fun select(position: Int) {
        selectedPositions.put(position, true)
        notifyItemChanged(position)
    }

    override fun getSelectedCount(): Int
        = conversations.indices.count { isSelected(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmsViewHolder {
        val view = inflater.inflate(R.layout.item__sms_conversation, parent, false)
        return SmsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SmsViewHolder, position: Int) {
        val conversation = conversations[position]

        holder.lastMessage.text = conversation.lastConversation
        // Falls back to the address when the display name is empty or only whitespace.
        holder.user.text = if (conversation.displayName.isBlank()) {
            conversation.address
        } else {
            conversation.displayName
        }
        // Wraps the message count in brackets, e.g. 12 becomes (12).
        holder.total.text = "(%s)".format(conversation.messages)

        holder.checked.isChecked = selectedPositions.get(holder.adapterPosition)
        holder.checked.setOnCheckedChangeListener { _, checked ->
            val pos = holder.adapterPosition
            if (checked) {
                selectedPositions.put(pos, true)
            } else {
                selectedPositions.delete(pos)
            }
        }
    }

    class SmsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.sms_total) internal lateinit var total: TextView
        @BindView(R.id.sms_last_message) internal lateinit var lastMessage: TextView
        @BindView(R.id.sms_user) internal lateinit var user: TextView
        @BindView(R.id.row_checked) internal lateinit var checked: CheckBox

        init {
            // Binding in init fills the lateinit views from itemView before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView)
        }
    }
}
