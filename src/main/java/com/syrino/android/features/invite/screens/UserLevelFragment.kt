/*
 * Lists the current network's ambassador levels, in ascending order of minimumReferral, as one
 * text row each under a fixed title. Every row gets a click consumer built from its level and this
 * fragment.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import app.app.binding.ComponentBinder
import app.callbacks2.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The ambassador levels of the network, lowest first. Achieved levels open their detail for the
 * space [spaceId] (MultiActionConsumer 26); the others are listed only.
 */
class UserLevelFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Read lazily on first access. The value comes from ComponentBinder and is cast to Long.
     */
    val spaceId: Long by lazy { ComponentBinder(this, 15)() as Long }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        titleComponent.model.setTitle(R.string.ambassador_levels_title)
        titleComponent.attachToFragment(this)
        // sortedBy is stable, so levels with equal minimumReferral keep the network's order. For
        // example, thresholds 10, 0, 5 show as 0, 5, 10.
        Network.current().ambassadorLevels.sortedBy { it.minimumReferral }.forEach { level ->
            addBodyComponent(
                TextComponent.create(MNString.fromString(level.name), TextStyle.TEXT_STYLE_BODY_REGULAR)
                    .setOnClickListener(MultiActionConsumer(level, this, 26))
                    .withDefaultHorizontalMargins()
                    .withTopMarginRes(R.dimen.margin_2x)
            )
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val SPACE = "space"

        @JvmStatic
        fun create(spaceId: Long): UserLevelFragment = UserLevelFragment().apply {
            // Stores the space id under the SPACE key.
            arguments = Bundle().apply { putLong(SPACE, spaceId) }
        }
    }
}
