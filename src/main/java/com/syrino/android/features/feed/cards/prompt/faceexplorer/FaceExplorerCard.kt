package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.models.FeedCard

/** A feed entry suggesting members to meet ([users]). */
class FaceExplorerCard @JvmOverloads constructor(
    feedData: FeedData,
    @JvmField val users: MutableList<MemberData> = ArrayList(),
) : FeedCard(feedData)
