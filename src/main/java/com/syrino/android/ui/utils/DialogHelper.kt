package com.syrino.android.ui.utils

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Error, retry and confirmation dialogs. */
object DialogHelper {

    @JvmStatic
    fun showErrorDialog(@StringRes message: Int) = showErrorDialog(MNString.fromStringRes(message), null)

    @JvmStatic
    @JvmOverloads
    fun showErrorDialog(message: String?, onDismiss: MNAction? = null) =
        showErrorDialog(message?.takeIf { it.isNotBlank() }?.let { MNString.fromString(it) }, onDismiss)

    @JvmStatic
    fun showErrorDialog(error: CommandError?) = showErrorDialog(error?.message)

    private fun showErrorDialog(message: MNString?, onDismiss: MNAction?) {
        SmallDialogBuilder()
            .withTitle(R.string.error_general)
            .withSubtitle(message ?: MNString.fromStringRes(R.string.error_something_went_wrong))
            .withGutter(ActionWithTitle(R.string.ok, onDismiss))
            .show()
    }

    /**
     * Shows [title] and [message] with a cancel button and a [retryLabel] button; retrying hands
     * [onRetry] the consumer of the retried work's result, which offers the dialog again on an error.
     */
    @JvmStatic
    fun showRetryDialog(@StringRes title: Int, @StringRes message: Int, @StringRes retryLabel: Int, onRetry: MNConsumer<Any?>) {
        val onResult = MNConsumer<Any?> { result ->
            if (result is CommandError) showRetryDialog(title, message, retryLabel, onRetry)
        }
        SmallDialogBuilder()
            .withTitle(title)
            .withSubtitle(message)
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(retryLabel, MNAction { onRetry.accept(onResult) }))
            .show()
    }

    /** Asks before leaving a form with unsaved changes; [onLeave] runs when the member leaves. */
    @JvmStatic
    fun showSaveConfirmDialog(onLeave: MNAction) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Leave without saving?"))
            .withSubtitle(MNString.fromString("Your changes have not been saved."))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.leave, onLeave))
            .show()
    }

    /** Tells that quick posts made in a [spaceType] are shown only in that space, not in the network's feed. */
    @JvmStatic
    fun showSpaceOnlyQuickPostsDialog(spaceType: String) {
        SmallDialogBuilder()
            .withSubtitle(MNString.fromString("Quick posts in this $spaceType are shown only in the $spaceType."))
            .withGutter(ActionWithTitle(R.string.ok))
            .show()
    }
}
