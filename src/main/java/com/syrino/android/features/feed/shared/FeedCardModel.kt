package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a component showing one feed card ([cardModel]) inside [feedHost]. */
open class FeedCardModel @JvmOverloads constructor(
    @JvmField var cardModel: FeedCard?,
    @JvmField var feedHost: FeedHost = FeedHost.NONE,
) : BaseComponentModel()
