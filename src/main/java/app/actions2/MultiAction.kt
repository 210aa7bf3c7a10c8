/*
 * Packs a target, a spaceId and an action id into a serializable MNAction that, when run, casts
 * target to the type the chosen branch expects and uses spaceId as its parameter: setting a search
 * filter, showing a component overlay in a host dialog, running a wrapped action, leaving a
 * GreenRoom space or opening a referred-members list. Ids 0 to 3 have their own branches; every
 * other id opens the members list and needs a BaseProfileFragment target. A target of the wrong
 * type fails with a ClassCastException only when runThrows executes.
 */
package app.actions2

import app.dispatch2.ErrorDialogAction
import app.actions.ErrorLogger

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayDialogObserver
import com.syrino.android.ui.overlays.KeyEventConsumer
import com.syrino.android.ui.overlays.DialogDismissListener
import com.syrino.android.ui.overlays.DialogShowRunnable

import java.io.Serializable

import timber.log.Timber

/**
 * Runs one of several id-based actions, selected by [actionId], against [target].
 */
class MultiAction(val target: Any, val spaceId: Long, val actionId: Int) :
    MNAction,
    Serializable {
    /**
     * Same fields with spaceId and target swapped in the parameter list, so callers may pass
     * spaceId first; both orders build the same action.
     */
    constructor(spaceId: Long, target: Any, actionId: Int) : this(target, spaceId, actionId)

    override fun runThrows() {
        when (actionId) {
            0 -> (target as SearchFragmentModel).spaceId = spaceId
            1 -> {
                // The dialog, its colour lookup and the lifecycle observer all use
                // MBApplication.mainActivity, so this branch needs that activity to be available
                // when it runs.
                val mainActivity = MBApplication.mainActivity
                val overlay = target as ComponentOverlay
                // Transparent, non-touchable, non-focusable host dialog for the overlay
                val dialog = AlertDialog.Builder(mainActivity).setView(View(mainActivity))
                    .setOnKeyListener(KeyEventConsumer()).create().apply {
                        // window is nullable; when it is null, the flag, background, size and
                        // gravity setup is skipped but the dialog is still shown.
                        window?.apply {
                            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mainActivity, R.color.black_transparent)))
                            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            // The window takes its gravity from the overlay, so the overlay
                            // decides where on screen the host dialog sits.
                            attributes.gravity = overlay.gravity
                        }
                        setOnDismissListener(DialogDismissListener())
                        // show() is called inside the builder chain, so the dialog is already
                        // visible before the observer is registered and the show runnable is
                        // posted.
                        show()
                    }
                // Registers an observer holding both dialog and overlay on the main activity's
                // lifecycle, so it receives that activity's lifecycle events.
                MBApplication.mainActivity.lifecycle
                    .addObserver(ComponentOverlayDialogObserver(dialog, overlay))
                overlay.setClippingEnabled(false)
                // A no-argument Handler binds to the calling thread's Looper, so
                // DialogShowRunnable runs on a later pass of that thread's message loop, after
                // this branch returns.
                Handler().post(DialogShowRunnable(dialog, overlay, spaceId, 0))
            }
            2 -> {
                // Logs spaceId before delegating, so the message is written even if the wrapped
                // action then throws.
                Timber.d("Successfully cancelled Internal Membership Status for bundleId: $spaceId")
                (target as MNAction).run()
            }
            // target is cast through OwnableSpace to GreenRoom, so it must be a GreenRoom; the
            // main activity is passed along with an error dialog action and an error logger that
            // carries spaceId.
            3 -> ((target as OwnableSpace) as GreenRoom).leave(
                MBApplication.mainActivity,
                ErrorDialogAction(23),
                ErrorLogger(spaceId, 4)
            )
            else -> {
                // The referred-members title is resolved using the profile fragment, which is the
                // only use of target in this branch; the list itself is keyed by spaceId.
                val title = MNString.fromStringRes(R.string.sender_referred)
                    .get(target as BaseProfileFragment<*>)
                GeneralMembersListFragment.forAssociation(
                    spaceId,
                    title,
                    GeneralMembersListFragment.ListType.REFERRED
                ).show()
            }
        }
    }
}
