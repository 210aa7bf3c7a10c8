/*
 * A single Runnable whose run method switches on id to pick an action, then applies it to argument
 * after casting argument to the type that case expects. Ids 0 to 28 each select their own case,
 * and every other id falls through to the VideoPreviewView case. Both fields are final and set
 * only in the constructor, so an instance performs the same action each time it runs. The class
 * keeps no state of its own. Cases 6, 18 and 20 read or change fields of the argument object.
 */
package com.facebook.login.widget;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import com.amazonaws.ivs.player.Player;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.firebase.messaging.BindRequest;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment;
import com.syrino.android.features.content.composer.component.ComposerComponent;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.course.components.TableOfContentsDriver;
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.components.ImageComponent;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.pusher.client.channel.impl.BaseChannel;
import com.xodee.client.video.VideoFrameI420Buffer;
import com.xodee.client.video.VideoFrameTextureBuffer;
import com.xodee.client.video.VideoSourceAdapter;
import service.ServiceConnectionBinder;
import textfield.AccessibilityViewHolder;
import textfield.ButtonLoadingAction;
import refresh.RefreshController;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.NexusWrapper;
import io.intercom.android.sdk.blocks.views.VideoPreviewView;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import prefs.StringSetPersister;

/**
 * Runs one of several unrelated actions, chosen by the code given at construction. argument must be of
 * the type that case casts to, or run throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run; any value outside 0 to 28 reaches the default branch.
     */
    public final int id;
    /**
     * Holds no type check of its own; the cast in the chosen case is what fails if the type is
     * wrong.
     */
    public final Object argument;

    public ActionRunnable(Object argument, int id) {
        this.id = id;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                ToolTipPopup.b((ToolTipPopup) this.argument);
                return;
            case 1:
                ViewUtils.requestFocusAndShowKeyboard((EditText) this.argument, false);
                return;
            case 2:
                // The service's own thread runs startUp, run and shutDown, reporting each state.
                ((AbstractExecutionThreadService) this.argument).startAsync();
                return;
            case 3:
                // Close failures are logged at WARNING under the ClosingFuture logger instead of
                // being thrown. Only IOException and RuntimeException are caught, so an Error
                // still propagates.
                Closeable closeable = (Closeable) this.argument;
                Level level2 = Level.WARNING;
                try {
                    closeable.close();
                    return;
                } catch (IOException e2) {
                    java.util.logging.Logger.getLogger(ClosingFuture.class.getName()).log(level2, "thrown by close()", (Throwable) e2);
                    return;
                } catch (RuntimeException e3) {
                    java.util.logging.Logger.getLogger(ClosingFuture.class.getName()).log(level2, "thrown by close()", (Throwable) e3);
                    return;
                }
            case 4:
                ((ScheduledFuture) this.argument).cancel(false);
                return;
            case 5:
                Future future = (Future) this.argument;
                // Wait for the future; its outcome is ignored
                try {
                    // Guava's getUninterruptibly keeps waiting through interrupts and re-sets the
                    // interrupt flag afterwards. CancellationException is a RuntimeException, so a
                    // cancelled future is swallowed as well.
                    Uninterruptibles.getUninterruptibly(future);
                } catch (ExecutionException | RuntimeException | Error ignored) {
                }
                return;
            case 6:
                StringSetPersister stringSetPersister = (StringSetPersister) this.argument;
                // The lock on the queue keeps entries from changing while they are joined. A
                // separator follows every item, including the last: items a and b with separator
                // "," are stored as "a,b,". commit writes synchronously before the lock is
                // released.
                synchronized ((ArrayDeque) stringSetPersister.queue) {
                    SharedPreferences.Editor edit = ((SharedPreferences) stringSetPersister.preferences).edit();
                    String str = (String) stringSetPersister.key;
                    StringBuilder sb = new StringBuilder();
                    for (String item : (ArrayDeque<String>) stringSetPersister.queue) {
                        sb.append(item);
                        sb.append((String) stringSetPersister.separator);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
            case 7:
                BindRequest request = (BindRequest) this.argument;
                // The warning is logged before the request is completed. trySetResult leaves an
                // already completed task unchanged, so this case does not fail if the service
                // finished first.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.trySetResult(null);
                return;
            case 8:
                ((BaseConversationDetailFragment) this.argument).composerBar.focus(true);
                return;
            case 9:
                LegacyBaseConversationDetailFragment legacyBaseConversationDetailFragment = (LegacyBaseConversationDetailFragment) this.argument;
                // The list scrolls smoothly toward the position equal to the adapter's item count,
                // which is the end of the conversation.
                legacyBaseConversationDetailFragment.conversationList.getRecycler().smoothScrollToPosition(legacyBaseConversationDetailFragment.adapter.getCount());
                return;
            case 10:
                ((BaseSpaceFeedFragment) this.argument).getTitleComponent().wobbleItem("ID:Primary_Right_Action");
                return;
            case 11:
                BaseComponent baseComponent = (BaseComponent) this.argument;
                // The component is passed to its own callback field as the callback's argument.
                MNCallback.safeInvoke(baseComponent.callback, baseComponent);
                return;
            case 12:
                ((TableOfContentsDriver) this.argument).populateData(true);
                return;
            case 13:
                BaseChannel channel = (BaseChannel) this.argument;
                // The listener is told of success using the channel's own name, so the callback
                // identifies which channel subscribed.
                channel.getEventListener().onSubscriptionSucceeded(channel.getName());
                return;
            case 14:
                ((VideoFrameTextureBuffer) this.argument).release();
                return;
            case 15:
                ((VideoFrameI420Buffer) this.argument).release();
                return;
            case 16:
                VideoSourceAdapter.b((VideoSourceAdapter) this.argument);
                return;
            case 17:
                LiveVideoView liveVideoView = (LiveVideoView) this.argument;
                // A load happens only when both the media URI and the player are non-null;
                // otherwise this case does nothing.
                Uri uri = liveVideoView.getMediaUri();
                if (uri != null) {
                    Player player = liveVideoView.getPlayer();
                    if (player != null) {
                        player.load(uri);
                    }
                }
                return;
            case 18:
                ServiceConnectionBinder serviceConnectionBinder = (ServiceConnectionBinder) this.argument;
                // The flag is cleared before unbindService is called. A second run then finds it
                // false and throws, so each bind permits exactly one unbind through this case.
                if (serviceConnectionBinder.bound) {
                    serviceConnectionBinder.bound = false;
                    serviceConnectionBinder.context.unbindService(serviceConnectionBinder);
                    return;
                }
                throw new IllegalStateException("bindService must be called before unbind");
            case 19:
                ((ButtonLoadingAction) this.argument).setLoading(true);
                return;
            case 20:
                AccessibilityViewHolder accessibilityViewHolder = (AccessibilityViewHolder) this.argument;
                // The popup state is read once and used both for the callback and for the stored
                // value. lastPopupShowing therefore matches what the callback was told.
                boolean isPopupShowing = accessibilityViewHolder.dropdown.isPopupShowing();
                accessibilityViewHolder.onPopupVisibilityChanged(isPopupShowing);
                accessibilityViewHolder.lastPopupShowing = isPopupShowing;
                return;
            case 21:
                // getEditText returns null when the layout holds no EditText, in which case
                // nothing is laid out again.
                EditText editText = ((TextInputLayout) this.argument).getEditText();
                if (editText != null) {
                    editText.requestLayout();
                }
                return;
            case 22:
                ((RefreshController) this.argument).refresh();
                return;
            case 23:
                ((DefaultAnalyticsCollector) this.argument).release();
                return;
            case 24:
                ((ImageComponent) this.argument).setScaleTypeCropTop(true);
                return;
            case 25:
                ComposerComponent composerComponent = (ComposerComponent) this.argument;
                // The content field scrolls so that the cursor, taken as the selection start, is
                // in view.
                composerComponent.getBinding().contentEditText.bringPointIntoView(composerComponent.getBinding().contentEditText.getSelectionStart());
                return;
            case 26:
                Intercom.a((Intercom) this.argument);
                return;
            case 27:
                NexusWrapper.b((NexusWrapper) this.argument);
                return;
            case 28:
                ((IntercomStatusCallback) this.argument).onSuccess();
                return;
            default:
                // Reached for any id other than 0 to 28, so an unexpected id still casts argument
                // to VideoPreviewView.
                VideoPreviewView.a((VideoPreviewView) this.argument);
                return;
        }
    }
}
