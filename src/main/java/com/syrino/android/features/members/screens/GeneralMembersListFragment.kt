/*
 * Chooses a GET command from the arguments. With no list type, it asks for a space's members,
 * filtered by the query options. With BLOCKED, it asks for the current network's blacklist.
 * Otherwise, it asks for the person's list named by the type's path. Loading starts at page 1 and
 * requests the next page while the answer reports more items; each page appends rows, and page 1
 * first clears the body. A counter tags each load so that only the newest one's answer is used.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import app.livebroadcast.actions.PairedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A titled list of members: the people associated with a person ([ListType]) or the members of a
 * space limited by a [MemberQueryOptions] filter. Each row opens the member's profile.
 */
class GeneralMembersListFragment : FullComponentFragment() {

    /**
     * path is the URL segment after people/{id}/. BLOCKED's path is not used, because command
     * builds the blacklist URL from the network instead.
     */
    enum class ListType(val path: String) { FOLLOWERS("followers"), FOLLOWING("following"), BLOCKED("blacklist"), REFERRED("referred") }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    private fun command(page: Int): Command {
        val args = requireArguments()
        // Null for fragments made by forBundleMembersFiltered, which stores no list type.
        val type = args.getSerializable(LIST_TYPE) as ListType?
        val listType = object : TypeToken<ListData<MemberData>>() {}.type
        return if (type == null) {
            val options = args.getSerializable(QUERY_OPTIONS) as MemberQueryOptions?
            Command("GET", "spaces/${args.getLong(SPACE_ID)}/members", listType, options?.toQueryMap().orEmpty() + mapOf("page" to page, "per_page" to PER_PAGE))
        } else if (type == ListType.BLOCKED) {
            // The blacklist belongs to the current network; PERSON_ID is not read in this branch.
            Command("GET", "networks/${Network.current().id}/blacklist", listType, mapOf("page" to page, "per_page" to PER_PAGE))
        } else {
            // For example, FOLLOWERS for person 42 requests people/42/followers with the network
            // id, page and per_page.
            Command("GET", "people/${args.getLong(PERSON_ID)}/${type.path}", listType, mapOf("network_id" to Network.current().id, "page" to page, "per_page" to PER_PAGE))
        }
    }

    override fun onSetupComponents() {
        titleComponent.model.setTitle(arguments?.getString(TITLE))
        titleComponent.attachToFragment(this)
        load()
    }

    /** The loads of the list sent; an answer to one but the last, landing late, would bring back a member unblocked since. */
    private var loads = 0

    private fun load(page: Int = 1) {
        // Every call, including each chained next-page call, takes a new number. A chained page
        // call is made inside the previous answer's callback, after that answer has been used.
        val load = ++loads
        CommandExecutor.enqueue<ListData<MemberData>>(command(page), this, {
            // An answer to an older load is dropped. If an unblock calls load() while page 2 is in
            // flight, that page 2 answer arrives with a stale number and adds nothing.
            if (load != loads) return@enqueue
            // Page 1 clears the body only when its answer lands, so the old rows stay visible
            // until then.
            if (page == 1) clearBodyComponents()
            // Only the blocked list passes a click handler; other lists pass null, so their rows
            // open profiles.
            addMemberRows(this, it.items, if (requireArguments().getSerializable(LIST_TYPE) == ListType.BLOCKED) MNConsumer { m -> confirmUnblock(m) } else null)
            // Pages are requested one after another until hasMoreItems is false, so the whole list
            // ends up shown.
            if (it.hasMoreItems()) load(page + 1)
        }, {})
    }

    /** A blocked member's row asks to unblock them (PairedAction 6); the list then loads again. */
    private fun confirmUnblock(member: MemberData): SmallDialog = SmallDialogBuilder().withTitle(MNString.fromString(member.fullName))
        .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(MNString.fromString("Unblock"), PairedAction(member, MNAction { load() }, 6))).show()

    override fun isPopupNavigation() = true

    companion object {
        private const val TITLE = "title"
        private const val LIST_TYPE = "list_type"
        private const val PERSON_ID = "person_id"
        private const val SPACE_ID = "space_id"
        private const val QUERY_OPTIONS = "query_options"
        /**
         * Sent as per_page by every command.
         */
        private const val PER_PAGE = 50

        @JvmStatic
        fun forAssociation(personId: Long, title: String, listType: ListType): GeneralMembersListFragment = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putLong(PERSON_ID, personId)
                putString(TITLE, title)
                putSerializable(LIST_TYPE, listType)
            }
        }

        @JvmStatic
        fun forBundleMembersFiltered(title: String, spaceId: Long, queryOptions: MemberQueryOptions): GeneralMembersListFragment = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putLong(SPACE_ID, spaceId)
                putSerializable(QUERY_OPTIONS, queryOptions)
            }
        }
    }
}

/** Adds one row per member to [fragment]'s body; a row opens that member's profile, or goes to [onClick]. */
internal fun addMemberRows(fragment: FullComponentFragment, members: List<MemberData>, onClick: MNConsumer<MemberData>? = null) {
    // A late answer that arrives after the fragment was removed adds no rows.
    if (!fragment.isAdded) return
    members.forEach { member ->
        fragment.addBodyComponent(
            TextComponent.create(member.fullName, TextStyle.TEXT_STYLE_BODY_REGULAR)
                .setOnClickListener(MNConsumer { if (onClick != null) onClick.accept(member) else LegacyProfileFragment.create(member.id).show() })
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
    }
}
