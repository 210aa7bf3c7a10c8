/*
 * Builds its view in code, without a layout file: a message and a right-aligned continue text
 * stacked in a padded vertical LinearLayout. A tap on the continue text sends the member to the
 * network's SSO account page.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Tells a member of an SSO network that their profile is edited on the sign-in provider, with a
 * button that opens it there. With [closeOnOpen] the dialog closes once the provider opened.
 */
class SSOProfileDialog : MBDialog() {
    /**
     * Defaults to true when the dialog was created without the argument.
     */
    private val closeOnOpen: Boolean by lazy { getArgumentSafe(CLOSE_ON_OPEN, true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // One dimension pads the layout on all sides and separates the continue text from the
        // message.
        val padding = context.resources.getDimensionPixelSize(R.dimen.margin_2x)
        val message = TextView(context).apply { setText(R.string.edit_network_on_sso_tribe) }
        val open = TextView(context).apply {
            setText(R.string.continue_label)
            gravity = Gravity.END
            setPadding(0, padding, 0, 0)
            setOnClickListener {
                // With closeOnOpen false, the dialog is still shown after the browser starts.
                AppUtil.launchBrowser(Network.current().ssoAccountUrl)
                if (closeOnOpen) dismissDialog()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(message)
            addView(open)
        }
    }

    companion object {
        private const val CLOSE_ON_OPEN = "close_on_open"

        @JvmStatic
        fun create(closeOnOpen: Boolean): SSOProfileDialog = SSOProfileDialog().apply {
            arguments = Bundle().apply { putBoolean(CLOSE_ON_OPEN, closeOnOpen) }
        }
    }
}
