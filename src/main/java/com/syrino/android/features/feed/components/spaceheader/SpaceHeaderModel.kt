package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.AvatarBarModel

/** The header of a space's feed, an avatar bar: its [space], the live space it has on air, and the header colour. */
class SpaceHeaderModel(var space: Space) : AvatarBarModel() {

    /** Shows the network's avatar beside the space's. */
    var isLeftAvatarVisible: Boolean = true

    var onlineLiveSpace: LiveSpace = LiveSpace.EMPTY

    var headerColor: String = space.theme.headerColor
        private set

    fun setColorFromThemeHeader(theme: ThemeData): SpaceHeaderModel = apply { headerColor = theme.headerColor }
}
