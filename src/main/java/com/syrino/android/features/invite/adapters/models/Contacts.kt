package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.json.body.ContactBody

/** The phone contacts an invite list shows, in order. */
class Contacts(val items: List<ContactBody>) {
    val size: Int get() = items.size

    operator fun get(index: Int): ContactBody = items[index]

    companion object {
        @JvmStatic
        fun create(contacts: List<ContactBody>): Contacts = Contacts(ArrayList(contacts))
    }
}
