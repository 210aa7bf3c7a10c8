/*
 * Shows a discovery section's members as text cells, each opening that member's profile. When the
 * section has a more link, one extra last cell shows "…" and hands its click to ClickDispatcher
 * with this adapter.
 */
package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.ClickDispatcher
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.profile.screens.ProfileActionRunnable

/** The members of a [discovery] section in a row, each opening its profile, the last cell opening the whole list (ClickDispatcher 12). */
class DiscoveryMembersAdapter(val discovery: BaseDiscovery) : RecyclerView.Adapter<DiscoveryMembersAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * One extra cell only for a non-empty moreLink: 3 members with a link make 4 cells, and
     * position 3 is the "…" cell.
     */
    override fun getItemCount(): Int = discovery.members.size + if (discovery.moreLink.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getOrNull is null only at the extra position past the members.
        val member = discovery.members.getOrNull(position)
        if (member != null) {
            holder.text.text = member.fullName
            // Listeners are set again on every bind because holders are reused across positions.
            holder.text.setOnClickListener { ProfileActionRunnable(member, 0).invoke() }
        } else {
            holder.text.text = "…"
            holder.text.setOnClickListener(ClickDispatcher(this, 12))
        }
    }
}
