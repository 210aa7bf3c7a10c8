package com.syrino.android.features.user.api

import com.syrino.android.app.events.Event

/** The current user's data changed; listeners read the new state from the user. */
class UserUpdatedEvent : Event
