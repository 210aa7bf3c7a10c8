package com.syrino.android.ui.utils

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Ready-made small dialogs: errors, information and confirmations. */
object DialogUtil {

    /** Shows [error]'s message with an OK button; [onDismiss] runs when it is tapped. */
    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError?, onDismiss: MNAction? = null) {
        showError(error?.message, onDismiss)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(error: Throwable?, onDismiss: MNAction? = null) {
        showError(error?.localizedMessage, onDismiss)
    }

    @JvmStatic
    fun showError(message: String?, onDismiss: MNAction?) {
        val text = message?.takeIf { it.isNotBlank() }?.let { MNString.fromString(it) }
            ?: MNString.fromStringRes(R.string.error_something_went_wrong)
        SmallDialogBuilder()
            .withTitle(R.string.error_general)
            .withSubtitle(text)
            .withGutter(ActionWithTitle(R.string.ok, onDismiss))
            .show()
    }

    @JvmStatic
    fun showError(@StringRes message: Int) {
        SmallDialogBuilder()
            .withTitle(R.string.error_general)
            .withSubtitle(message)
            .withGutter(ActionWithTitle(R.string.ok))
            .show()
    }

    /** Adds to [builder] an entry with [person]'s name that hands [person] to [onClick]. */
    @JvmStatic
    fun addPersonSection(person: Person, builder: SmallDialogBuilder, onClick: MNConsumer<Person>) {
        builder.addAction(ActionWithTitle(MNString.fromString(person.fullName), MNAction { onClick.accept(person) }))
    }

    /** Shows the error of a boost (contextual upgrade) request, which has no retry. */
    @JvmStatic
    fun showBoostContextualError(error: CommandError?) = showError(error, null)

    @JvmStatic
    fun showInfo(@StringRes message: Int) = showInfo(MNString.fromStringRes(message))

    @JvmStatic
    fun showInfo(message: MNString) {
        SmallDialogBuilder()
            .withSubtitle(message)
            .withGutter(ActionWithTitle(R.string.ok))
            .show()
    }

    /**
     * Shows [message] (under [title] unless 0) with up to two buttons; without any, an OK button.
     * [extra] is shown as a third button when given.
     */
    @JvmStatic
    fun showInfo(@StringRes message: Int, @StringRes title: Int, negative: ActionWithTitle?, positive: ActionWithTitle?, extra: ActionWithTitle?) {
        val builder = SmallDialogBuilder().withSubtitle(message)
        if (title != 0) builder.withTitle(title)
        val buttons = listOfNotNull(negative, extra, positive)
        if (buttons.isEmpty()) builder.withGutter(ActionWithTitle(R.string.ok)) else builder.withGutters(*buttons.toTypedArray())
        builder.show()
    }

    /** Asks whether to act on one occurrence of a repeating [type] or on all of them. */
    @JvmStatic
    fun showSingleVsAllInstanceDialog(type: Int, isEdit: Boolean, onSingle: MNAction, onAll: MNAction) {
        val verb = if (isEdit) "Edit" else "Delete"
        SmallDialogBuilder()
            .withTitle(MNString.fromString("$verb recurring ${if (type == 4) "event" else "item"}"))
            .addAction(ActionWithTitle(MNString.fromString("This occurrence"), onSingle))
            .addAction(ActionWithTitle(MNString.fromString("All occurrences"), onAll))
            .withGutter(ActionWithTitle(R.string.cancel))
            .show()
    }

    /** Tells the member they must join [space] first; [onJoin] joins it. */
    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onJoin: MNAction) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Join ${space.name}"))
            .withSubtitle(MNString.fromString("Join ${space.name} to take part."))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(MNString.fromString("Join"), onJoin))
            .show()
    }

    @JvmStatic
    fun showCommentDeleteConfirm(onDelete: MNAction) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Delete this comment?"))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(MNString.fromString("Delete"), onDelete))
            .show()
    }

    @JvmStatic
    fun showPushNotificationsDisabledDialog() {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Notifications are off"))
            .withSubtitle(MNString.fromString("Turn on notifications for this app in your device settings."))
            .withGutter(ActionWithTitle(R.string.ok))
            .show()
    }

    /** Explains why contacts are read before [onAcknowledge] asks for the permission. */
    @JvmStatic
    fun showImportContactsAcknowledgeDialog(onAcknowledge: MNAction) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Invite your contacts"))
            .withSubtitle(MNString.fromString("Your contacts are used only to send the invitations you choose."))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.ok, onAcknowledge))
            .show()
    }
}
