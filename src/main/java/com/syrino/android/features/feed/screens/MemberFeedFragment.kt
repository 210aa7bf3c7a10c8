/*
 * Builds the signed-in member's own post feed, read from that member's posts path under the
 * current network. Four navigation buttons (settings, purchases, saved posts, game center) are
 * added to the body first. The base class's setup is then handed to a PairedAction with code 15
 * rather than called directly. A grey text and a top-centred alignment are supplied for the empty
 * state.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import app.livebroadcast.actions.PairedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.GameCenterButtonConsumer
import com.syrino.android.features.chat.fragments.PurchasesButtonConsumer
import com.syrino.android.features.chat.fragments.SavedPostsButtonConsumer
import com.syrino.android.features.chat.fragments.SettingsButtonConsumer
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The posts of the signed-in member, with the member's shortcuts (settings, purchases, saved posts). */
class MemberFeedFragment : BaseFeedFragment() {

    /**
     * Horizontal centre and top, joined as Gravity flags with a bitwise or.
     */
    val emptySpaceAlignment: Int get() = Gravity.CENTER_HORIZONTAL or Gravity.TOP

    /**
     * Both ids are read when the instance is created, so the path names whichever network and user
     * are current at that moment.
     */
    override fun createFeedInstance(): FeedInstance =
        FeedInstance(Network.current(), "networks/${Network.current().id}/members/${User.current().id}/posts")

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        // Each pair is a button title and the consumer its click calls. The buttons are added in
        // list order.
        listOf(
            MNString.fromStringRes(R.string.settings_title) to SettingsButtonConsumer(),
            MNString.fromStringRes(R.string.settings_my_purchases_title) to PurchasesButtonConsumer(),
            MNString.fromString("Saved Posts") to SavedPostsButtonConsumer(),
            MNString.fromStringRes(R.string.game_center_title) to GameCenterButtonConsumer(),
        ).forEach { (title, consumer) ->
            addBodyComponent(NavigationButtonComponent(NavigationButtonModel().also { it.title = title; it.onClickHandler = consumer }))
        }
        // The base setup is wrapped in an action and passed, with this fragment and code 15, to a
        // PairedAction instead of being called here.
        PairedAction(this, MNAction { super.onCreateComponents(inflater, savedInstanceState) }, 15).run()
    }

    /**
     * Builds a new text component on each call.
     */
    fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent.create("You haven't posted yet", TextStyle.SUBTEXT_GREY_1)

    companion object
}
