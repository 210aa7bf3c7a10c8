/*
 * Shows the feed under a title bar carrying the current network's name, whose taps go to a
 * SwitchConsumer on this fragment with code 22. create and newInstance both return a new fragment.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import android.os.Bundle
import app.callbacks3.SwitchConsumer
import android.view.LayoutInflater
import com.syrino.android.app.models.spaces.api.Network

/** The network's home feed, the first screen of the main tab. */
class GlobalFeedFragment : BaseFeedFragment() {

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        // The title is set before the base class's setup runs.
        setTitleComponent(TitleComponent(TitleModel().setTitle(Network.current().name).setTitleClickHandler(SwitchConsumer(this, 22))))
        super.onCreateComponents(inflater, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun create(): GlobalFeedFragment = GlobalFeedFragment()

        @JvmStatic
        fun newInstance(): GlobalFeedFragment = create()
    }
}
