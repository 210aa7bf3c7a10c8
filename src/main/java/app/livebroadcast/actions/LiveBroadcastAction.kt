/*
 * Runs one live-broadcast UI step on a LiveBroadcastFragment, chosen by the integer actionId fixed
 * at construction. Instances are handed to session, permission, refresh and dialog APIs as
 * callbacks. Several branches create further LiveBroadcastAction or LiveBroadcastCallback
 * instances with other ids, so the steps chain. For example, id 5 requests camera and microphone
 * permission and continues with id 16 (which logs a granted-permissions body) or id 17 (which logs
 * a denied one), and id 3 refreshes the live space and continues with id 14. Every branch works
 * through the fragment, mostly its clientSession and flags such as meetingUpdatePending,
 * inviteActive and broadcastActive.
 */
package app.livebroadcast.actions

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import app.callbacks3.ActionCallback
import app.compose.interaction.ChatLambdaDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteAccepted
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteRejected
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsDeniedBody
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsGrantedBody
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.xodee.client.audio.audioclient.AudioClientException
import com.xodee.client.video.VideoClientException
import java.io.Serializable
import java.net.MalformedURLException

/**
 * The fragment and actionId are the only state, so the behaviour of a stored instance is fixed
 * entirely by these two values.
 */
class LiveBroadcastAction(
    val fragment: LiveBroadcastFragment,
    val actionId: Int
) : MNAction, Serializable {

    @Throws(
        PackageManager.NameNotFoundException::class,
        AudioClientException::class,
        VideoClientException::class,
        MalformedURLException::class
    )
    /**
     * Ids that are not listed fall to the else branch; one of them is id 18, which branch 16 hands
     * to ReadyToGoInviteeFragment.
     */
    override fun runThrows() {
        when (actionId) {
            0 -> {
                // The live event is only updated when meeting data exists, but the pending flag is
                // cleared in both cases.
                fragment.clientSession.chimeMeetingData?.let { chimeMeetingData ->
                    fragment.updateLiveEventForNonChimeMeeting(chimeMeetingData)
                }
                fragment.meetingUpdatePending = false
            }
            // Six ids share the same leave path, so changing leaveCallAction affects all of them.
            1, 6, 7, 11, 12, 13 -> fragment.leaveCallAction.run()
            2 ->
                run {
                    fragment.onSetupTitle()
                    fragment.clientSession.addOnPropertyChangedCallback(fragment.sessionPropertyChangedCallback)
                    // Whether orientation changes are disabled follows the session's isSpeaker
                    // value at this moment.
                    fragment.disableOrientationChanges(fragment.clientSession.isSpeaker)
                    // An invalid live space ends the activity instead of opening the camera or
                    // joining.
                    if (fragment.clientSession.liveSpace.isValid) {
                        // The dark loading dialog is shown before camera setup and the join; ids
                        // 17 and 18 here belong to LiveBroadcastCallback, not to this class's
                        // branches 17 and 18.
                        LoadingDialog.showDark()
                        fragment.clientSession.initializeCamera()
                        fragment.clientSession.joinAsSpeaker(fragment,
                            LiveBroadcastCallback(fragment, 17),
                            LiveBroadcastCallback(fragment, 18))
                    } else {
                        fragment.finishActivity()
                    }
                }
            // A successful refresh continues with this class's id 14; errors go to an empty
            // consumer and are dropped.
            3 -> fragment.clientSession.liveSpace
                .refresh(fragment, LiveBroadcastAction(fragment, 14), RxUtil.getEmptyConsumer<Throwable>())
            4 ->
                run {
                    LivestreamDebugLog.toLivestreamDebug(
                        fragment.clientSession.liveSpace.id,
                        UiInteractionPromotionInviteRejected()
                    )
                    // Declining the invite and clearing inviteActive happen together here and in
                    // the branches for id 17 and the else case.
                    fragment.clientSession.declineInvite(fragment)
                    fragment.inviteActive = false
                }
            5 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.clientSession.liveSpace.id,
                    UiInteractionPromotionInviteAccepted()
                )
                DevicePermissionHandler.handlePermission(
                    false,
                    ActionCallback(
                        LiveBroadcastAction(fragment, 16),
                        LiveBroadcastAction(fragment, 17),
                        26
                    ),
                    DevicePermissionHandler.Permission.CAMERA,
                    DevicePermissionHandler.Permission.RECORD_AUDIO
                )
            }
            8 -> {
                // Teardown marks the broadcast inactive and clears the session data before locking
                // orientation and finishing the activity.
                fragment.broadcastActive = false
                fragment.clientSession.clearBroadcastData()
                fragment.disableOrientationChanges(true)
                fragment.finishActivity()
            }
            9 -> {
                LoadingDialog.showDark()
                // Creating and joining the space reports back through LiveBroadcastCallback ids 26
                // and 27.
                LiveSpace.createAndJoin(
                    fragment,
                    fragment.clientSession,
                    LiveBroadcastCallback(fragment, 26),
                    LiveBroadcastCallback(fragment, 27)
                )
            }
            10 -> fragment.finishActivity()
            14 -> fragment.clientSession.liveSpace
                .also {
                    // Property 2 is only notified while the space is transmitting; otherwise the
                    // refresh has no further effect here.
                    if (it.isTransmitting) {
                        it.notifyPropertyChanged(2)
                    }
                }
            15 -> fragment.endBroadcast()
            16 ->
                run {
                    LivestreamDebugLog.toLivestreamDebug(
                        fragment.clientSession.liveSpace.id,
                        UiInteractionSetupPermissionsGrantedBody()
                    )
                    // The activity is forced into portrait before the invitee screen opens; that
                    // screen's action id 18 reaches the else branch, which reverses the lock.
                    fragment.activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    ReadyToGoInviteeFragment.create(
                        fragment.clientSession,
                        LiveBroadcastAction(fragment, 18),
                        LiveBroadcastCallback(fragment, 28),
                        LiveBroadcastCallback(fragment, 29)
                    ).show()
                }
            17 ->
                run {
                    LivestreamDebugLog.toLivestreamDebug(
                        fragment.clientSession.liveSpace.id,
                        UiInteractionSetupPermissionsDeniedBody()
                    )
                    fragment.clientSession.declineInvite(fragment)
                    fragment.inviteActive = false
                    // A denial both declines the invite and shows an alert built from
                    // ChatLambdaDispatcher id 13.
                    fragment.showAlert(ChatLambdaDispatcher(13))
                }
            else -> {
                // -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which undoes the portrait
                // lock set by id 16.
                fragment.activity?.requestedOrientation = -1
                fragment.clientSession.declineInvite(fragment)
                fragment.inviteActive = false
            }
        }
    }
}
