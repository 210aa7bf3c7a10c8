package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/** One entry of the feed, built from its [feedData]. */
abstract class FeedCard(@JvmField val feedData: FeedData)
