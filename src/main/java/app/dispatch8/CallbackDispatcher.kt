/*
 * Runs one of nineteen UI actions on each accepted value, chosen by the integer kind fixed at
 * construction, with target as the object the action works on. acceptThrows casts both target and
 * value to the types the chosen branch expects. A kind must therefore be paired with matching
 * target and value types, or a ClassCastException is thrown. Kinds 0 through 17 each have their
 * own branch, and any other kind falls into the poll card branch. The dispatcher keeps no state of
 * its own between calls; only the branches' effects on target and on the app persist.
 */
package app.dispatch8

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.detail.components.MemberAttributionCardModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

import selection.CheckboxSelectionHandler

import callbacks.ActionDispatcher

import commit.CommitChangesCallback

import consumers.IdConsumer

/**
 * Consumer that runs one of several UI callbacks, chosen by [kind], against [target].
 */
class CallbackDispatcher(
    private val target: Any?,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    /**
     * Each branch casts value to its expected type before it shows, navigates or writes anything,
     * so a value of the wrong type throws before any side effect.
     */
    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                val model = value as MediaAttachmentModel
                // Kind 0 opens the image viewer for the attachment target's own image URL, not for
                // anything taken from the accepted model.
                ViewImageDialog.createUsingUrl((target as ImageAttachment).imageUrl).show()
            }

            1 -> {
                val model = value as ChecklistItemModel
                (target as SpaceMemberCardComposite).model.handlePrimaryNavigation()
            }

            // Kind 2 treats target as a result key: the flag is posted under that key first, and
            // only then is the current fragment asked to update its view when ready.
            2 -> {
                val flag = value as Boolean
                MBFragment.postResult(target as String, flag)
                FragmentNavigator.getCurrentFragment().updateViewWhenReady()
            }

            3 -> {
                val model = value as PromoCardModel
                (target as NonSpaceMemberCardComposite).model.handlePrimaryNavigation()
            }

            4 -> {
                val message = value as String
                // Kind 4 shows the message as an error dialog, passing an ActionDispatcher built
                // from the VideoDialog target with kind 4 as the dialog's follow-up action.
                DialogUtil.showError(message, ActionDispatcher((target as VideoDialog), 4))
            }

            5 -> {
                val checkboxGroup = value as CheckboxGroup
                val selectedCheckbox = checkboxGroup.selectedCheckbox
                // The tag is the selected checkbox model's dataTag as text, and the handler
                // receives it together with that checkbox.
                val tag = checkboxGroup.selectedCheckbox.model.dataTag.toString()
                MNCallback.safeInvoke(target as CheckboxSelectionHandler, selectedCheckbox, tag)
            }

            6 -> {
                val model = value as MediaAttachmentModel
                ViewImageDialog.createUsingUrl((target as CourseItemCard).post.mainImageUrl)
                    .show()
            }

            7 -> {
                val model = value as AttributionModel
                val postCardComposite = target as PostCardComposite
                // Kind 7 navigates to the attributed user's profile, but does nothing while the
                // post's video is still processing.
                if (!postCardComposite.isVideoProcessing()) {
                    sendNavigationCommand(
                        NavigateToProfile(
                            (postCardComposite.model as PostCardCompositeModel).cardModel
                                .attributedUser.id
                        )
                    )
                }
            }

            8 -> {
                val model = value as ChecklistItemModel
                (target as ItemPreviewCardComponent).checkItem()
                // The item is checked before navigating; a dataTag that is not a FlexSpace,
                // including null, falls back to the id of FlexSpace.EMPTY.
                sendNavigationCommand(
                    NavigateToSpace(
                        (model.dataTag as? FlexSpace ?: FlexSpace.EMPTY).id, null, null, null,
                        null, null, true, null, IdConsumer(20)
                    )
                )
            }

            9 -> {
                val model = value as MemberAttributionCardModel
                // Kind 9 ignores the card model and uses the MemberData target's id both for the
                // log line and for the profile navigation.
                Timber.d(
                    "Launching Member Profile %s", (target as MemberData).id
                )
                sendNavigationCommand(NavigateToProfile((target as MemberData).id))
            }

            10 -> {
                val exportData = value as EventExportData
                // The loading dialog is closed before the calendar is launched with the event and
                // its export data.
                LoadingDialog.close()
                AppUtil.launchCalendarToAdd((target as Event), exportData)
            }

            // Kind 11 stores the received Command on the draft target, replacing any command it
            // held.
            11 -> {
                (target as BaseDraft).command = value as Command
            }

            12 -> {
                // Kind 12 only checks that value is a CommandError; the commit callback runs
                // whatever the error contains.
                value as CommandError
                (target as CommitChangesCallback).run()
            }

            13 -> {
                // Kinds 13 and 14 hand the presence data to the static updatePresence of the
                // matching presence type, with target as the instance to update.
                MemberPresence.updatePresence(target as MemberPresence, value as PresenceData)
            }

            14 -> {
                SelectedMemberPresence.updatePresence(target as SelectedMemberPresence, value as PresenceData)
            }

            15 -> {
                val deepLinkResult = value as DeepLinkResult
                (((target as ProgressButtonComponent).model) as ProgressButtonModel).markIdle()
                if (!deepLinkResult.isSuccess) {
                    Timber.d(
                        "Navigation Failure: %s", deepLinkResult.originalError.message
                    )
                    DialogUtil.showError(deepLinkResult.originalError)
                }
            }

            16 -> {
                val model = value as ImageModel
                // Kind 16 launches the target video source from the application's main activity;
                // the image model is not read.
                VideoManager.launch(MBApplication.getMainActivity(), target as VideoSource)
            }

            17 -> {
                val model = value as FloatingActionButtonModel
                // Kind 17 opens the invite screen for the id of the space shown by the members
                // fragment target.
                InviteFragment.createForSpace((target as SpaceMembersFragment).getSpace().id).show()
            }

            else -> {
                val model = value as TextModel
                // Any kind outside 0 to 17, for example 18 or -1, expects a TextModel value and a
                // PollCard target, and selects that card through ContentController before calling
                // go.
                ContentController.selectCard(target as PollCard).go()
            }
        }
    }
}
