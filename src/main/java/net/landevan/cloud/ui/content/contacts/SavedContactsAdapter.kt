/*
 * Shows saved contacts in a RecyclerView with one row per contact: the name, then a phone line
 * where each number is a link that opens the dialer. The adapter holds a DataList. setContacts
 * replaces it after calling closeFlowQueryList on the old one, then redraws every row. The same
 * list gives the fast scroller's bubble the first character of each name. Each view holder looks
 * up its two text views on every bind and turns the comma-joined number text into clickable spans.
 */
package net.landevan.cloud.ui.content.contacts

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.contacts.contactlist.entities.IContact
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.utils.extensions.closeFlowQueryList

class SavedContactsAdapter @Inject constructor() : RecyclerView.Adapter<SavedContactsAdapter.SavedContactsViewHolder>(),
        RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * The setter gets another JVM name because a property setter named setContacts would clash
     * with the setContacts method, which takes the same type. Assigning the property directly
     * skips closeFlowQueryList and the redraw.
     */
    @set:JvmName("replaceContacts")
    var contacts: DataList<ContactModelView> = DataList(emptyList())

    override fun onBindViewHolder(holder: SavedContactsViewHolder, position: Int) {
        holder.bindContact(contacts[holder.adapterPosition])
    }

    override fun getItemCount(): Int = contacts.size

    override fun getItemId(position: Int): Long = contacts[position].id


    /**
     * A name that is empty or only whitespace gives "-". Otherwise the result is the first
     * character, so "Anna" gives "A" and " Bo" gives a space.
     */
    override fun getTextToShowInBubble(pos: Int): String {
        return contacts.get(pos).fullName.let {
            when {
                it.isBlank() -> "-"
                else -> it.substring(0, 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedContactsViewHolder {
        return SavedContactsViewHolder.create(parent)
    }

    /**
     * closeFlowQueryList runs on the list being dropped, before the swap. notifyDataSetChanged
     * then rebinds every row, because no diff is computed.
     */
    fun setContacts(savedContactsModel: DataList<ContactModelView>) {
        contacts.closeFlowQueryList()
        this.contacts = savedContactsModel
        notifyDataSetChanged()
    }

    class SavedContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each read runs findViewById again, since nothing is cached. The !! operator throws if
         * the inflated layout lacks the id.
         */
        private val nameField: TextView get() = itemView.findViewById(R.id.saved_contact__name)!!
        private val phoneField: TextView get() = itemView.findViewById(R.id.saved_contact__phone_number)!!

        fun bindContact(contact: IContact) {
            nameField.text = contact.nameText
            phoneField.text = clickableNumbers(contact)
            // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the numbers
            // are drawn but tapping does nothing.
            phoneField.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Splits only on the exact ", " separator. For example, "111, 222" becomes two spans,
         * "111" and "222", joined again with a plain ", " that is not clickable. Empty text gives
         * one zero-length span.
         */
        private fun clickableNumbers(contact: IContact): SpannedString {
            return contact.numberText
                    .split(", ").map {
                        SpannableString(it)
                                .apply {
                                    setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            dial(it)
                                        }
                                    }, 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                    }
                    .toList()
                    .joinSpans()
        }

        /**
         * Appending each Spannable to a SpannableStringBuilder keeps its spans. The result is
         * wrapped in an immutable SpannedString. The parameters mirror joinToString.
         */
        fun <T : Spannable> Iterable<T>.joinSpans(
                separator: CharSequence = ", ",
                prefix: CharSequence = "",
                postfix: CharSequence = "",
                limit: Int = -1,
                truncated: CharSequence = "...",
                transform: ((T) -> CharSequence)? = null): SpannedString {
            return SpannedString(joinTo(SpannableStringBuilder(), separator, prefix, postfix, limit, truncated, transform))
        }

        /**
         * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
         * intent is started from the row view's context.
         */
        private fun dial(number: String) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$number")
            itemView.context.startActivity(callIntent)
        }

        companion object {
            fun create(parent: ViewGroup): SavedContactsViewHolder {
                // The parent is passed so that its layout params apply, and attachToRoot is false
                // because RecyclerView attaches the view itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item__contact, parent, false)
                return SavedContactsAdapter.SavedContactsViewHolder(view)
            }
        }
    }
}
