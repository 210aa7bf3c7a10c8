package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.data.json.FeedUpdateData

/** A post was changed (realtime); [data] says which and how. */
class PostUpdatedEvent(@JvmField val data: FeedUpdateData) : Event
