package com.syrino.android.ui.screens

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SwitchedConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Shown when the session ended: a message and a button that starts the app again to sign in. */
class SignedOutFragment : FullComponentFragment() {

    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().setText(R.string.error_general)).apply {
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        })
        val button = LegacyButtonComponent.create(MNString.fromStringRes(R.string.ok), ButtonStyle.FILL_NETWORK_NO_MARGINS)
        @Suppress("UNCHECKED_CAST")
        button.callback = SwitchedConsumer(this, 3) as MNConsumer<LegacyButtonComponent>
        addBodyComponent(button)
    }

    companion object {
        /** Starts the app again from its launcher screen, where the member signs in. */
        @JvmStatic
        fun onActionButtonClicked(fragment: SignedOutFragment) {
            val activity = fragment.activity ?: return
            App.launchAppCore(true)
            activity.finish()
        }
    }
}
