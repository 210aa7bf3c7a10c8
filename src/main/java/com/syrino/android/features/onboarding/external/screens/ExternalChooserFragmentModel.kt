/*
 * Builds the three entry points of the first screen: two buttons and a tappable text. Each one
 * routes its click to its own ChooserClickConsumer built with this model. The fragment decides
 * their order on screen, not the order they are declared in here.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delegates.ChooserClickConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/** The first choice of a multi-network app: find a network, find yours by e-mail, or create one. */
class ExternalChooserFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val findYoursTextModel = TextModel().apply {
        text = MNString.fromString("Find yours")
        // The consumer is made once, and the lambda forwards each click to it instead of building
        // a new consumer per click.
        val onClick = ChooserClickConsumer(this@ExternalChooserFragmentModel, 0)
        onClickHandler = { onClick.accept(it) }
    }

    val createNetworkButton = ButtonModel().apply {
        buttonText = MNString.fromString("Create a network")
        onClickHandler = ChooserClickConsumer(this@ExternalChooserFragmentModel, 1)
    }

    val findNetworkButton = ButtonModel().apply {
        buttonText = MNString.fromString("Find a network")
        onClickHandler = ChooserClickConsumer(this@ExternalChooserFragmentModel, 2)
    }
}
