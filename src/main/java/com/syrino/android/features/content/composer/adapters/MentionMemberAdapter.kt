/*
 * Holds member suggestions in a list that `setMembers` replaces as a whole, and binds each member
 * as a padded `TextView` reading "@" followed by the name.
 */
package com.syrino.android.features.content.composer.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData

/** The members matching the "@" being typed. */
class MentionMemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val members = ArrayList<MemberData>()

    fun setMembers(items: List<MemberData>) {
        // The list is cleared before copying, so passing `members` itself leaves the list empty.
        members.clear()
        members.addAll(items)
        // The whole list is reported as changed, so every visible row rebinds.
        notifyDataSetChanged()
    }

    /** A failed search shows no suggestions. */
    fun onFetchFail(error: CommandError) = setMembers(emptyList())

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val member = members[position]
        (holder.itemView as TextView).text = "@${member.name}"
    }
}
