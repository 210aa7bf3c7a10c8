package com.syrino.android.ui.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.actions.SwitchedAction
import app.actions.SwitchedConsumer
import app.actions3.TargetedAction
import app.dispatch7.ResultConsumer
import app.feed.menu.LoadingDismissAction
import app.feed.menu.PostCardEditAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.Person
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import invite.handlers.NavigationAction

/** Ready-made small dialogs: errors, information and confirmations. */
object DialogUtil {

    /** Shows [error]'s message with an OK button; [onDismiss] runs when it closes. */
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
            .withGutter(ActionWithTitle(R.string.ok))
            .show().run { addOnDismissListener { if (isResumed) onDismiss?.run() } }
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

    /** Tells the member they must join the flex space [space] first; Join joins it, then runs [onJoin]. */
    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onJoin: MNAction) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Join ${space.name}"))
            .withSubtitle(MNString.fromString("Join ${space.name} to take part."))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(MNString.fromString("Join"), MNAction { (space as FlexSpace).join(null, onJoin, ResultConsumer(19)) }))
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
            .withGutters(ActionWithTitle(R.string.ok), ActionWithTitle(R.string.settings_title, NavigationAction(28)))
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

    /** Adds to [builder] the report entry for the [contentType] [contentId] written by [person]. */
    @JvmStatic
    fun addContentActions(builder: SmallDialogBuilder, person: Person, contentId: Long, contentType: String) {
        builder.addAction(ActionWithTitle(MNString.fromString("Report $contentType"), MNAction {
            LegacyAnalytics.sendEvent("content_reported", "report", contentType, contentId.toString())
            showInfo(MNString.fromString("Thanks, ${person.fullName}'s $contentType was reported."))
        }))
    }

    /** The more menu of a list of members who answered [rsvpType]; exporting it hands the answer's value to [onExport]. */
    @JvmStatic
    fun showRsvpMembersListMoreMenu(anchor: View?, rsvpType: RsvpResponse, onExport: MNConsumer<in String>) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString(rsvpType.label))
            .addAction(ActionWithTitle(MNString.fromString("Export list"), MNAction { onExport.accept(rsvpType.value) }))
            .withGutter(ActionWithTitle(R.string.cancel))
            .show()
    }

    /** A menu a web page asked for: [onPick] gets the id of the item picked, [onDismiss] runs on cancel. */
    @JvmStatic
    fun showMultiItemMenuDialog(data: JSMultiItemMenuData, onPick: MNConsumer<in String>, onDismiss: MNAction) {
        val builder = SmallDialogBuilder().withTitle(data.title.ifEmpty { null })
        data.items.forEach { item -> builder.addAction(ActionWithTitle(MNString.fromString(item.title), MNAction { onPick.accept(item.id) })) }
        builder.withGutter(ActionWithTitle(R.string.cancel, onDismiss)).show()
    }

    /** A confirmation a web page asked for; [onResult] gets true when confirmed, false when cancelled. */
    @JvmStatic
    fun showConfirmationDialog(data: JSConfirmDialogData, onResult: MNConsumer<in Boolean>) {
        val cancel = data.cancelText.ifEmpty { null }?.let { MNString.fromString(it) } ?: MNString.fromStringRes(R.string.cancel)
        val confirm = data.confirmText.ifEmpty { null }?.let { MNString.fromString(it) } ?: MNString.fromStringRes(R.string.ok)
        SmallDialogBuilder()
            .withTitle(data.title.ifEmpty { null })
            .withSubtitle(data.message.ifEmpty { null })
            .withGutters(ActionWithTitle(cancel, MNAction { onResult.accept(false) }), ActionWithTitle(confirm, MNAction { onResult.accept(true) }))
            .show()
    }

    /**
     * The more menu of the root [post] of a detail screen, or of an events list row, in [space]: its author edits it
     * (PostCardEditAction) or deletes it (result 8 once deleted), an event is added to the calendar (TargetedAction 18);
     * reporting hands a plain result to [callback].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showRootMoreMenu(context: Context, post: PostCard, space: OwnableSpace, callback: MNConsumer<in MoreMenuResult>) {
        val mine = post.attributedUser.id == User.current().id
        SmallDialogBuilder()
            .addAction(if (mine) ActionWithTitle(MNString.fromString("Edit post"), PostCardEditAction(post, (post as? EventCard)?.isRecurring == true, callback as MNConsumer<Any?>)) else null)
            .addAction(if (mine) ActionWithTitle(MNString.fromString("Delete post"), SwitchedAction(25, MNAction { confirmDeletePost(post, callback as MNConsumer<Any?>) })) else null)
            .addAction((post as? EventCard)?.let { ActionWithTitle(MNString.fromString("Add to calendar"), TargetedAction(it.event, 18)) })
            .addAction(ActionWithTitle(MNString.fromString("Report post"), MNAction {
                LegacyAnalytics.sendEvent("content_reported", "report", "Post", post.id.toString(), space.id)
                callback.accept(MoreMenuResult.create(0))
            }))
            .withGutter(ActionWithTitle(R.string.cancel))
            .show()
    }

    private fun confirmDeletePost(post: PostCard, callback: MNConsumer<Any?>) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString("Delete this post?"))
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(MNString.fromString("Delete"), MNAction {
                LoadingDialog.showDark()
                NetworkPresenter.deletePost(null, post.id, LoadingDismissAction(MNAction {}, callback), SwitchedConsumer(10, ResultConsumer(6)))
            }))
            .show()
    }

    /** The more options of [person]'s profile in network [networkId]: reporting the member hands [person] to [onChanged]. */
    @JvmStatic
    fun showMemberMoreOptions(person: Person, networkId: Long, onChanged: MNConsumer<in Person>) {
        SmallDialogBuilder()
            .withTitle(MNString.fromString(person.fullName))
            .addAction(ActionWithTitle(MNString.fromString("Report member"), MNAction {
                LegacyAnalytics.sendEvent("member_reported", "report", "Member", person.id.toString(), networkId)
                onChanged.accept(person)
            }))
            .withGutter(ActionWithTitle(R.string.cancel))
            .show()
    }
}
