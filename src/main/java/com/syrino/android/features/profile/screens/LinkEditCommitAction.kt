package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/** [index] 8: ends the resolve of a link row, whether it succeeded or not. */
class LinkEditCommitAction(@JvmField val component: LinkEditComponent, @JvmField val index: Int) :
    MNConsumer<LinkEditComponent>, Serializable {
    override fun acceptThrows(t: LinkEditComponent) {
        t.model.commit()
    }
}
