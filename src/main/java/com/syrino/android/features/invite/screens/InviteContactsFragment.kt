/*
 * Lists the contacts passed in through the fragment arguments, with a search field above them and
 * an invite action for each contact. show() packs the space id, referral link and contact list
 * into a Bundle. The lazy properties read them back on first use, which must come after the
 * arguments are set. A tap on a contact calls invite, which resolves the invite message from the
 * space's name and the link and hands it, with the contact, to MultiActionConsumer.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MultiActionConsumer
import app.dispatch2.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.InviteContactsListAdapter
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The phone contacts to invite to space [spaceId]: a search field filters them (DispatchAction 20)
 * and a tap on one opens an SMS to them with the referral link.
 */
class InviteContactsFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * requireArguments throws if the fragment has no arguments; a missing key gives 0.
     */
    val spaceId: Long by lazy { requireArguments().getLong(SPACE_ID) }
    /**
     * A missing link becomes an empty string rather than null.
     */
    val referralLink: String by lazy { requireArguments().getString(REFERRAL_LINK).orEmpty() }

    /**
     * A missing value, or one that is not an ArrayList, yields an empty list, so the screen shows
     * no contacts instead of failing.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val contactList: List<ContactBody> by lazy { requireArguments().getSerializable(CONTACTS) as? ArrayList<ContactBody> ?: arrayListOf() }

    /**
     * Created with the fragment, before any argument is read. Its consumer routes each picked
     * contact to invite.
     */
    val inviteContactsListAdapter = InviteContactsListAdapter(MNConsumer { invite(it) })

    private val searchBarModel = SearchBarModel()

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.invite_via_contacts)).attachToFragment(this)
        searchBarModel.onSearchTermChanged = MNConsumer { DispatchAction(this, it, 20).run() }
        addHeaderComponent(SearchBarComponent(searchBarModel).withDefaultHorizontalMargins())
        // The adapter's source is set once, from the full argument list.
        inviteContactsListAdapter.updateSource(Contacts.create(contactList))
        val list = RecyclerView(viewContext)
        list.layoutManager = LinearLayoutManager(viewContext)
        list.adapter = inviteContactsListAdapter
        addBodyComponent(ViewComponent(list))
    }

    private fun invite(contact: ContactBody) {
        // The space name is looked up at tap time, so the message uses the space's current name.
        MultiActionConsumer(resolveString(R.string.invite_message, OwnableSpace.get(spaceId).name, referralLink), contact, 25).accept(null)
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val SPACE_ID = "space_id"
        private const val REFERRAL_LINK = "referral_link"
        private const val CONTACTS = "contacts"

        @JvmStatic
        fun show(spaceId: Long, referralLink: String, contacts: ArrayList<ContactBody>) {
            InviteContactsFragment().apply {
                arguments = Bundle().apply {
                    putLong(SPACE_ID, spaceId)
                    putString(REFERRAL_LINK, referralLink)
                    putSerializable(CONTACTS, contacts)
                }
            }.show()
        }
    }
}
