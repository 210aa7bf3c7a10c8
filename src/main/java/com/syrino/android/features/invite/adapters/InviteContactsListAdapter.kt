/*
 * Shows phone contacts in a RecyclerView, each as one padded TextView with the name above the
 * phone number. Rows are read from a Contacts wrapper that updateSource replaces. A tap passes
 * that row's ContactBody to the consumer given at construction.
 */
package com.syrino.android.features.invite.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.models.Contacts

/** One row per contact (name and phone); a tap hands the contact to [onInvite]. */
class InviteContactsListAdapter(private val onInvite: MNConsumer<ContactBody>) : RecyclerView.Adapter<InviteContactsListAdapter.Row>() {
    /**
     * Starts empty, so the list shows no rows until updateSource is called.
     */
    private var source: Contacts = Contacts(emptyList())

    /** Shows [contacts]; the caller reports the change to the list. */
    fun updateSource(contacts: Contacts) {
        source = contacts
    }

    override fun getItemCount(): Int = source.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        // margin_2x is applied as padding on all four sides.
        val padding = parent.resources.getDimensionPixelSize(R.dimen.margin_2x)
        return Row(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val contact = source[position]
        holder.text.text = "${contact.name}\n${contact.phone}"
        // The listener is set again on every bind, so a recycled row acts on the contact now at
        // its position.
        holder.text.setOnClickListener { onInvite.accept(contact) }
    }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)
}
