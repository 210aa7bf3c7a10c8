package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.CheckboxGroup
import java.io.Serializable

/** A box of the filters ([kind] 1) or sorts (2) of a [FeedQueryFragment] was toggled. */
class FeedQueryToggleHandler(@JvmField val fragment: FeedQueryFragment<*, *>, @JvmField val kind: Int) :
    MNConsumer<CheckboxGroup>, Serializable {
    override fun acceptThrows(group: CheckboxGroup) {
        fragment.readChecks(kind)
        fragment.updateListing()
    }
}
