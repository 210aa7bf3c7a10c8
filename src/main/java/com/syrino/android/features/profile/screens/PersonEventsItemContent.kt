package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person

/** "See all" of a profile's events section: opens the member's events list. */
class PersonEventsItemContent(private val person: Person) : () -> Unit {
    override fun invoke() {
        MemberEventsListFragment.create(person.id).show()
    }
}
