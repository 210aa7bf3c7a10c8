package com.syrino.android.features.feed.screens

import android.view.Gravity
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The posts of the signed-in member, with the member's shortcuts (settings, purchases, saved posts). */
class MemberFeedFragment : BaseFeedFragment() {

    override val emptySpaceAlignment: Int get() = Gravity.CENTER_HORIZONTAL or Gravity.TOP

    override fun createFeedInstance(): FeedInstance =
        FeedInstance(Network.current(), "networks/${Network.current().id}/members/${User.current().id}/posts")

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent.create("You haven't posted yet", TextStyle.SUBTEXT_GREY_1)

    companion object
}
