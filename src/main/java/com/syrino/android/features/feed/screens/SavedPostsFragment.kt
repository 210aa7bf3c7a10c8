/*
 * Shows the member's saved posts, read from the saved_posts path of the current network. A fixed
 * "Saved posts" title is set before the base setup, and taps on it go to a SwitchConsumer on this
 * fragment with code 26.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import app.callbacks3.SwitchConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

/** The posts the member saved. */
class SavedPostsFragment : BaseFeedFragment() {

    /**
     * The network id is read once, when the instance is created.
     */
    override fun createFeedInstance(): FeedInstance =
        FeedInstance(Network.current(), "networks/${Network.current().id}/saved_posts")

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        setTitleComponent(TitleComponent(TitleModel().setTitle("Saved posts").setTitleClickHandler(SwitchConsumer(this, 26))))
        super.onCreateComponents(inflater, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun create(): SavedPostsFragment = SavedPostsFragment()
    }
}
