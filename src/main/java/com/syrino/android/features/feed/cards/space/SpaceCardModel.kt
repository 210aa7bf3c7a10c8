package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.utils.sendNavigationCommand

/** The model of a space card's component; the card's main tap opens the space. */
class SpaceCardModel(card: SpaceCard) : FeedCardModel(card) {
    val card: SpaceCard get() = cardModel as SpaceCard

    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(card.space.id))
}
