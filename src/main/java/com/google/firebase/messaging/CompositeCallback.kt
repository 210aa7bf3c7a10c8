/*
 * Routes callbacks from several unrelated libraries (Play Services tasks, Media3 player events,
 * Crashlytics deferred components, Branch deep links, RxJava, Material tabs, touch, scroll, shake
 * and accessibility listeners) through one class. Each instance pairs a [target] object with an
 * integer [kind]. A callback method that serves more than one case chooses its branch with `when
 * (kind)`. Every other method ignores [kind] and casts [target] to the one type it expects.
 * Because of these casts, the caller must pair each kind with a matching target type, or the first
 * callback throws ClassCastException.
 */
package com.google.firebase.messaging

import android.app.Application
import android.view.MotionEvent
import android.widget.AutoCompleteTextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.widget.NestedScrollView
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import app.dispatch.privateField

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.chat.fragments.FlexSpaceConversationDetailFragment
import com.syrino.android.features.chat.fragments.LogCountLogger
import com.syrino.android.features.chat.fragments.LegacyFlexSpaceConversationDetailFragment
import com.syrino.android.features.chat.fragments.JoinDialogAction
import com.syrino.android.features.chat.fragments.LegacyJoinDialogAction
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiConsumer

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture

import kotlin.math.abs

import launch.Action

import org.json.JSONException
import org.json.JSONObject

import startup.SuccessHandler

import textfield.DropdownIconDelegate

import timber.log.Timber

import util.ViewHelpers

/**
 * Shared callback implementation; [kind] selects which behaviour a callback method runs
 * and [target] is the object that behaviour works on.
 */
public class CompositeCallback(val target: Any?, val kind: Int) :
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    ShakeDetector.OnShakeListener,
    MNResult<Any?>,
    MNResponder,
    OnInterceptTouchListener,
    BiConsumer<Any, Any>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ObservableOnSubscribe<Any>,
    ListenerSet.Event<Player.Listener>,
    Deferred.DeferredHandler<Any>,
    Continuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<ActivityResult>,
    NestedScrollView.OnScrollChangeListener,
    Branch.BranchReferralInitListener {

    /**
     * Passes both values unchanged to the LogCountLogger target; this method never reads kind.
     */
    override fun accept(t1: Any, t2: Any) {
        val companion = DBPresenter.Companion
        (this.target as LogCountLogger).invoke(t1, t2)
    }

    /**
     * Kind 18 stores the provided component in the proxy, and any other kind registers the target
     * as a Remote Config rollouts subscriber. In both cases provider.get() runs once, at the
     * moment the deferred dependency becomes available.
     */
    override fun handle(provider: Provider<Any>) {
        when (this.kind) {
            18 -> {
                val proxy = this.target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                val component = provider.get() as CrashlyticsNativeComponent
                // Writes into the proxy's private AtomicReference field named
                // "availableNativeComponent" by reflection. If the proxy class has no field by
                // that name, this fails at runtime.
                @Suppress("UNCHECKED_CAST")
                (proxy.privateField("availableNativeComponent") as java.util.concurrent.atomic.AtomicReference<CrashlyticsNativeComponent>).set(component)
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop)
                    .registerRolloutsStateSubscriber("firebase", this.target as CrashlyticsRemoteConfigListener)
                // This is logged only after registration returns, so an exception from
                // registerRolloutsStateSubscriber skips the log line.
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    /**
     * Sends one player event to a single listener, with kind choosing the event. 12 sends cues, 13
     * sends the target Player's current mediaMetadata, 14 sends metadata, 15 sends a video size,
     * and any other kind sends device info. The target must hold the matching payload type.
     */
    override fun invoke(listener: Player.Listener) {
        val target = this.target
        when (this.kind) {
            12 -> {
                listener.onCues(target as CueGroup)
            }
            13 -> {
                listener.onMediaMetadataChanged((target as Player).mediaMetadata)
            }
            14 -> {
                listener.onMetadata(target as Metadata)
            }
            15 -> {
                listener.onVideoSizeChanged(target as VideoSize)
            }
            else -> {
                listener.onDeviceInfoChanged(target as DeviceInfo)
            }
        }
    }

    /**
     * Hands the activity result and the target activity to the static helper unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        IntercomSheetActivity.f(this.target as IntercomSheetActivity, result)
    }

    /**
     * The task's outcome is never inspected in kinds 0 and 1; only the fallback branch passes the
     * task on.
     */
    override fun onComplete(task: Task<Any?>) {
        val target = this.target
        when (this.kind) {
            // Completes the bind request's completion with null whether the task succeeded, failed
            // or was cancelled; trySetResult does nothing if the completion is already complete.
            0 -> {
                (target as BindRequest).completion.trySetResult(null)
            }
            // Cancels the scheduled future without interrupting it if it is already running, so a
            // pending timeout does not fire once the task finishes.
            1 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            else -> {
                IntercomFcmMessengerService.c(target as Application, task)
            }
        }
    }

    /**
     * Builds the bottom navigation tab for a given pager position and records it on the TabAdapter
     * target through that position's setter.
     */
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        val companion = TabAdapter.Companion
        val adapter = this.target as TabAdapter
        val bottomNavigationTab: BottomNavigationTab?
        when (position) {
            // Positions 0 to 4 map, in order, to main, chat, search, notifications and profile,
            // and each one gets a fresh BottomTabView built from the tab view's context.
            0 -> {
                val mainTab = MainTab(tab, BottomTabView(tab.view.context))
                bottomNavigationTab = mainTab
                adapter.setMainTab(mainTab)
            }
            1 -> {
                val chatTab = ChatTab(tab, BottomTabView(tab.view.context))
                bottomNavigationTab = chatTab
                adapter.setConversationsTab(chatTab)
            }
            2 -> {
                val searchTab = SearchTab(tab, BottomTabView(tab.view.context))
                bottomNavigationTab = searchTab
                adapter.setSearchTab(searchTab)
            }
            3 -> {
                val notificationsTab = NotificationsTab(tab, BottomTabView(tab.view.context))
                bottomNavigationTab = notificationsTab
                adapter.setNotificationTab(notificationsTab)
            }
            4 -> {
                val profileTab = ProfileTab(tab, BottomTabView(tab.view.context))
                bottomNavigationTab = profileTab
                adapter.setProfileTab(profileTab)
            }
            else -> {
                // A position outside 0 to 4 leaves the TabLayout.Tab unconfigured, with no id, tag
                // or custom view set.
                bottomNavigationTab = null
            }
        }
        // Gives the tab the wrapper's tabId, stores the wrapper itself as the tag, and shows the
        // wrapper's view. For example, position 1 gets the ChatTab's id and its BottomTabView.
        if (bottomNavigationTab != null) {
            tab.setId(bottomNavigationTab.tabId)
            tab.setTag(bottomNavigationTab)
            tab.setCustomView(bottomNavigationTab.bottomTabView)
        }
    }

    /**
     * Handles the outcome of Branch session initialisation. Only a successful session whose params
     * report a clicked Branch link reaches DeepLinkManager. Every other path (parse error, init
     * error, null params, or no clicked link) calls the target failure Action exactly once.
     */
    override fun onInitFinished(
        referringParams: JSONObject?,
        error: BranchError?,
    ) {
        val manager = LaunchManager
        val onFailure = this.target as Action
        // Both conditions must hold: params present and no error. If an error is reported, it is
        // logged even when params are also present.
        if (referringParams != null && error == null) {
            try {
                MarketingInfo.getInstance().handleBranchIOParams(referringParams)
                // getString throws JSONException when "$deeplink_path" is missing, which sends
                // control to the catch block. The marketing params have already been recorded by
                // then.
                var uri = referringParams.getString("\$deeplink_path")
                val forest = Timber.Forest
                forest.d("Handling Branch IO link: $uri, referring params: $referringParams")
                // If "+match_guaranteed" is absent it counts as false, so for example a link
                // without that key goes through UrlUtil.removeMuat before it is used.
                if (!referringParams.optBoolean("+match_guaranteed", false)) {
                    forest.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
                    uri = UrlUtil.removeMuat(uri)
                }
                // The launch state is set to READY before the link is dispatched, so the handler
                // runs with the state already updated.
                if (referringParams.optBoolean("+clicked_branch_link", false)) {
                    LaunchManager.updateState(LaunchManager.State.READY)
                    forest.d("Executing Branch IO URI: $uri")
                    DeepLinkManager.handleLink(uri, false, false, false, true)
                } else {
                    // A valid session with no clicked link is treated like a failure and runs the
                    // fallback Action.
                    forest.d("Branch was not OK with us handling this intent")
                    onFailure.invoke()
                }
            } catch (e: JSONException) {
                // The JSON error's message is logged, and the Action runs just as it does for init
                // errors.
                Timber.Forest.w("Could not parse Branch IO Data: " + e.message)
                onFailure.invoke()
            }
        } else if (error != null) {
            // Reached whenever Branch reports an error, whether or not params were supplied.
            Timber.Forest.w("Could not initialize Branch Deep Link Session: " + error.message)
            onFailure.invoke()
        } else {
            Timber.Forest.w("Could not initialize Branch Deep Link Session, referring params were null")
            onFailure.invoke()
        }
    }

    /**
     * Decides whether the full-screen dialog takes the touch stream for swipe-to-dismiss. It
     * returns true only on a move event, never on the down event, which only records the start
     * position.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val dialog = this.target as FullScreenContainerDialog
        val currentFragment: MBFragment? = dialog.currentFragment
        // When dismissal is disabled, no event is intercepted and the start position is not
        // updated.
        val dismissEnabled = dialog.isDismissEnabled
        var intercept = false
        if (dismissEnabled) {
            val action = event.action
            if (action != 0) {
                // ACTION_MOVE past the slop: intercept a downward swipe when the fragment allows it
                if (action == 2 && !(abs(event.rawY - dialog.initialTouchY) < 15.0f) && currentFragment != null &&
                    currentFragment.canNavigate()
                ) {
                    // For example, a down event at rawY 400 followed by a move to 410 differs by
                    // 10, which is under 15, so nothing is intercepted. A move to 420 differs by
                    // 20 and gets past the distance check.
                    val canSwipeToDismiss = currentFragment.canSwipeToDismiss
                    val movingDown = event.rawY > dialog.initialTouchY
                    // All three must hold: the fragment allows swipe dismissal, the finger is
                    // below its start point, and the fragment cannot scroll further up. An upward
                    // drag or scrollable content leaves the events to the child.
                    if (canSwipeToDismiss && movingDown && !currentFragment.canScrollUp()) {
                        intercept = true
                    }
                }
            } else {
                // ACTION_DOWN: remember where the touch started
                val rawY = event.rawY
                // Both the initial and last Y are reset to the same value, so each gesture
                // measures its distance from its own down event.
                dialog.initialTouchY = rawY
                dialog.lastTouchY = rawY
            }
        }
        return intercept
    }

    /**
     * Only notifies the fragment that its content scrolled; the scroll offsets are not passed
     * along.
     */
    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        val companion = BaseAboutPlanFragment.Companion
        (this.target as BaseAboutPlanFragment).onContentScrolled()
    }

    /**
     * The bug filer opens only once the count passes 3, so a count of 3 does nothing and a count
     * of 4 opens it.
     */
    override fun onShake(count: Int) {
        val companion = MainActivity.Companion
        if (count > 3) {
            (this.target as MainActivity).showBugFiler()
        }
    }

    /**
     * Forwards the success result, which may be null, to the SuccessHandler target without
     * changing it.
     */
    override fun onSuccess(result: Any?) {
        val companion = MBApplication.Companion
        (this.target as SuccessHandler).invoke(result)
    }

    /**
     * Nothing happens when the delegate has no AutoCompleteTextView or when that view is editable.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = this.target as DropdownIconDelegate
        val textView: AutoCompleteTextView? = delegate.autoCompleteTextView
        if (textView != null && !ViewHelpers.isEditable(textView)) {
            // 2 = IMPORTANT_FOR_ACCESSIBILITY_NO, 1 = IMPORTANT_FOR_ACCESSIBILITY_YES
            val accessibilityModeIsEnabled = if (enabled) 2 else 1
            // The icon's importance is set on every state change, so switching touch exploration
            // on and off again restores the icon to important.
            ViewCompat.setImportantForAccessibility(delegate.iconView, accessibilityModeIsEnabled)
        }
    }

    /**
     * Returns a Boolean for each kind. Kinds 4 and 5 return false when the current user is already
     * a member of the conversation's FlexSpace. Otherwise they show the join dialog and return
     * true. Any other kind checks the post composer's toolbar state.
     */
    override fun run(): Any? {
        var result = true
        val target = this.target
        when (this.kind) {
            4 -> {
                val companion = FlexSpaceConversationDetailFragment.Companion
                val user = User.Companion.current()
                val fragment = target as FlexSpaceConversationDetailFragment
                val flexSpaceCompanion = FlexSpace.Companion
                // FlexSpace.get is called once for the membership check and again for the dialog,
                // each time with the conversation id.
                if (user.isFlexSpaceMember(flexSpaceCompanion.get(fragment.conversation.id).id)) {
                    result = false
                } else {
                    // The join dialog receives an action that wraps the fragment with the value 2.
                    // This branch then returns true.
                    DialogUtil.showJoinOwningSpaceDialog(
                        flexSpaceCompanion.get(fragment.conversation.id),
                        JoinDialogAction(fragment, 2),
                    )
                }
                return result
            }
            5 -> {
                val companion = LegacyFlexSpaceConversationDetailFragment.Companion
                val user = User.Companion.current()
                val fragment = target as LegacyFlexSpaceConversationDetailFragment
                val flexSpaceCompanion = FlexSpace.Companion
                if (user.isFlexSpaceMember(flexSpaceCompanion.get(fragment.conversation.id).id)) {
                    result = false
                } else {
                    DialogUtil.showJoinOwningSpaceDialog(
                        flexSpaceCompanion.get(fragment.conversation.id),
                        LegacyJoinDialogAction(fragment, 2),
                    )
                }
                return result
            }
            else -> {
                val model: ComposerToolbarComponentModel = (target as PostFragment).composerToolbarComponent.model
                // Returns false only when mentions, hashtags and the options menu are all
                // untoggled. If any one of them is toggled, it returns true.
                return if (!model.mentionsToggled && !model.hashtagsToggled && !model.optionsMenuToggled) {
                    false
                } else {
                    result
                }
            }
        }
    }

    /**
     * Runs the target action synchronously on the subscribing thread, then emits exactly one
     * placeholder item. If run() throws, onNext is never reached.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val executor = AsyncExecutor
        (this.target as MNAction).run()
        emitter.onNext(Any())
    }

    /**
     * Used as a Task continuation; kind chooses between logging the report result, releasing a
     * latch, running a runnable, or chaining through a SuccessContinuation.
     */
    override fun then(task: Task<Any?>): Any? {
        val target = this.target
        when (this.kind) {
            20 -> {
                val enqueued: Boolean
                // On success the report has been enqueued, so its file on disk is deleted. A
                // failed delete is only logged and the result stays true. An unsuccessful task
                // returns false and keeps the file.
                if (task.isSuccessful) {
                    val report = task.result as CrashlyticsReportWithSessionId
                    Logger.getLogger()
                        .d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val reportFile: File = report.reportFile
                    if (reportFile.delete()) {
                        Logger.getLogger().d("Deleted report file: " + reportFile.path)
                    } else {
                        Logger.getLogger().w("Crashlytics could not delete report file: " + reportFile.path)
                    }
                    enqueued = true
                } else {
                    Logger.getLogger()
                        .w("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                return enqueued
            }
            21 -> {
                val executor = Utils::class.java.getDeclaredField("TASK_CONTINUATION_EXECUTOR_SERVICE")
                    .apply { isAccessible = true }.get(null) as ExecutorService
                (target as CountDownLatch).countDown()
                // Counts the latch down whatever the task's outcome, so a thread waiting on it is
                // released after a failure too.
                return null
            }
            26 -> {
                (target as Runnable).run()
                // Runs the runnable and then returns an already completed task with a null result.
                // An exception from run() fails this continuation instead.
                return Tasks.forResult<Any?>(null)
            }
            else -> {
                // Passes success to the SuccessContinuation target and turns failure into a new
                // failed task. For example, a task that failed with IOException produces
                // Tasks.forException with that same exception.
                val continuation: Task<Any?>
                if (task.isSuccessful) {
                    val res = task.result
                    @Suppress("UNCHECKED_CAST")
                    continuation = (target as SuccessContinuation<Any?, Any?>).then(res)
                } else {
                    // An unsuccessful task that has no exception is treated as cancelled.
                    continuation = if (task.exception != null) {
                        Tasks.forException(task.exception!!)
                    } else {
                        Tasks.forCanceled()
                    }
                }
                return continuation
            }
        }
    }

    /**
     * Kind 6 cancels post editing and returns the result of cancelEditing; the value must still be
     * a ComposerBarModel because of the cast.
     */
    override fun respond(value: Any?): Any {
        val target = this.target
        when (this.kind) {
            6 -> {
                val model = value as ComposerBarModel
                val companion = PostDetailFragment.Companion
                Timber.Forest.d("Editor Cancel Button Clicked...")
                return (target as PostDetailFragment).cancelEditing(null)
            }
            else -> {
                // Returns true when the offered country's code equals the code in the composite's
                // current billing address; for example, a matching code returns true and a
                // different code returns false.
                val data = value as BillingCountryData
                val companion = BillingAddressComposite.Companion
                return data.countryCode ==
                    (target as BillingAddressComposite).model.billingAddress.countryCode
            }
        }
    }
}
