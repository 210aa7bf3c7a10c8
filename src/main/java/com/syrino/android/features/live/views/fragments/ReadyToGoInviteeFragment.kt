/*
 * Shows a go-live screen built from a session and three callbacks stored as serializable
 * arguments. Dismissing pops the screen and runs the dismiss action; the go-live button pops it,
 * shows a dark loading dialog and joins the meeting as a speaker, leaving onSuccess or onError to
 * react to the result. The fragment must be built with create so that every argument is present.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.live.models.LiveClientSession
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** Asks a member invited to speak to go live; going live joins [session]'s meeting as a speaker. */
class ReadyToGoInviteeFragment : FullComponentFragment() {
    /**
     * Each argument is read lazily, so a missing key or missing arguments throw only when that
     * value is first used.
     */
    private val session by lazy { requireArguments().getSerializable("session") as LiveClientSession }
    private val onDismiss by lazy { requireArguments().getSerializable("dismiss") as MNAction }
    @Suppress("UNCHECKED_CAST")
    private val onSuccess by lazy { requireArguments().getSerializable("success") as MNConsumer<Any?> }
    @Suppress("UNCHECKED_CAST")
    private val onError by lazy { requireArguments().getSerializable("error") as MNConsumer<Any?> }

    override fun onSetupComponents() {
        TitleComponent(TitleModel().apply {
            setTitle(R.string.broadcast_go_live)
            setPrimaryLeftAsDismiss { FragmentNavigator.handleBackPressed(); onDismiss.run() }
        }).also { addHeaderComponent(it) }
        LegacyButtonComponent(LegacyButtonModel().apply {
            setTitle(R.string.action_go_live)
            setOnClickHandler {
                // The screen is popped before the request starts, so the loading dialog shows over
                // whatever lies beneath it.
                FragmentNavigator.handleBackPressed()
                LoadingDialog.showDark()
                session.joinAsSpeaker(null, onSuccess, onError)
            }
        }).withHorizontalMarginsRes(R.dimen.space_xl).also { addFooterComponent(it) }
    }

    companion object {
        @JvmStatic
        fun create(session: LiveClientSession, onDismiss: MNAction, onSuccess: MNConsumer<*>, onError: MNConsumer<*>): ReadyToGoInviteeFragment =
            ReadyToGoInviteeFragment().apply {
                arguments = Bundle().apply {
                    // Each value is cast to Serializable, so a callback that is not serializable
                    // makes create throw here.
                    mapOf("session" to session, "dismiss" to onDismiss, "success" to onSuccess, "error" to onError)
                        .forEach { putSerializable(it.key, it.value as Serializable) }
                }
            }
    }
}
