package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/** [index] 1: the server resolved the row's text to a link; the row keeps it and is committed. */
class LinkResolvedCallback(@JvmField val component: LinkEditComponent, @JvmField val index: Int) :
    MNConsumer<EmbeddedLinkData>, Serializable {
    override fun acceptThrows(t: EmbeddedLinkData) {
        component.model.setResolvedLink(t)
        component.model.commit()
    }
}
