package com.syrino.android.features.invite.screens

import app.callbacks2.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Greets a new member who joined through an invite: who invited them, and a button to say hello
 * to that member (a private chat when allowed, else their profile; DispatchConsumer 27).
 */
class WelcomeFragment : FullComponentFragment() {

    override fun onSetupComponents() {
        val inviter = inviter()
        addText("Welcome to ${Network.current().name}!", TextStyle.TEXT_STYLE_HEADER_3)
        addText("You were invited by ${inviter.fullName}.", TextStyle.TEXT_STYLE_BODY_REGULAR)
        addText("Say hello to ${inviter.fullName}", TextStyle.TEXT_STYLE_BODY_REGULAR).setOnClickListener(MNConsumer {
            closeView(this)
            DispatchConsumer(this, 27).accept(inviter)
        })
        addText(resolveString(R.string.done), TextStyle.TEXT_STYLE_BODY_REGULAR).setOnClickListener(MNConsumer { closeView(this) })
    }

    private fun addText(text: String, style: TextStyle): TextComponent =
        TextComponent.create(text, style)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.margin_2x)
            .also { addBodyComponent(it) }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(): WelcomeFragment = WelcomeFragment()

        /** The member who invited the current user. */
        @JvmStatic
        fun inviter(): MemberData = User.current().referredBy
    }
}
