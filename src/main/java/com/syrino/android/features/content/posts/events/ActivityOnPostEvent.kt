package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.realtime.data.ActivityOnPostData

/** Someone acted on a post (realtime: a comment, a cheer); [data] says what. */
class ActivityOnPostEvent(@JvmField val data: ActivityOnPostData) : Event
