/*
 * Implements many single-method callback interfaces from media, data-transport, Firebase,
 * Material, SQLite, Play Services task and image-loading libraries in one class. The constructor's
 * target is cast to whatever type the invoked method needs, and tag picks a branch when one method
 * serves several callers. The class holds no state beyond these two values, so no call order is
 * required, and a wrong tag and target pairing only shows up as a ClassCastException at the cast.
 * Several branches reach library internals through the privateField and callPrivate reflection
 * helpers below the class, so they depend on those private member names existing at runtime.
 */
package app.dispatch

import persistence.ResultSink
import persistence.LabelPair

import subtitle.SubtitleOutputBuffer
import subtitle.SubtitleDecoder

import attributes.CacheFileAttribute
import attributes.ConfigCallback

import cuesamples.CueSample

import webcallbacks.FragmentLinkCallback

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.CueEncoder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.time.Clock
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import coil.EventListener
import coil.request.ImageRequest

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.extensions.empty
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.views.SpaceHorizontalListView

import java.io.IOException
import java.lang.reflect.Type
import java.nio.file.attribute.FileAttribute

import kotlin.text.Charsets
import kotlin.text.Regex

import kotlinx.coroutines.CompletableDeferred

import org.apache.commons.lang3.reflect.Typed

// Shared callback implementation: [tag] selects which behaviour runs against [target].
class TaggedDispatcher(
    val target: Any?,
    val tag: Int
) :
    SynchronizationGuard.CriticalSection<Any?>,
    ResultSink,
    MNResponder, Typed<Any?>,
    TabLayoutMediator.TabConfigurationStrategy, MNTriResponder, AccessibilityViewCommand, Continuation<Any?, FirebaseRemoteConfigInfo>, SupportSQLiteOpenHelper.Factory, SuccessContinuation<Any?, ConfigFetchHandler.FetchResponse>, CanvasCompat.CanvasOperation, SpaceHorizontalListView.OnCurrentViewChangeListener,
    Transformer<Any?, Any?>,
    OnCompleteListener<Any?>,
    Consumer<Any?>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    ConfigCallback,
    EventListener.Factory
    {
    // Tags 7, 19, 27 and 11 run a screen action and return true, while every other tag treats
    // input as a MediaDevice and returns a string, so an unlisted tag paired with a non-device
    // input throws at the cast.
    override fun respond(input: Any?): Any? {
        when (tag) {
            7 -> {
                // SearchFragment
                val result: PaginationResult<*> = input as PaginationResult<*>
                val searchFragment: SearchFragment = target as SearchFragment

                searchFragment.getViewModel().onHighlightedHashtagFetch()
                return true
            }
            19 -> {
                // CameraFragment
                val videoStorageModel: IconGutterModel = input as IconGutterModel
                val cameraFragment: CameraFragment = target as CameraFragment

                cameraFragment.navigateBack()
                return true
            }
            27 -> {
                // WebFragment
                val fileModel: IconGutterModel = input as IconGutterModel
                val webFragment: WebFragment = target as WebFragment

                // The back press is handed to the web component together with a
                // FragmentLinkCallback bound to this same fragment with tag 2.
                webFragment.webComponent.handleBackButton(FragmentLinkCallback(webFragment, 2))
                return true
            }
            11 -> {
                // MigrationAuthorizationPopup
                val checkBox: CheckBoxModel = input as CheckBoxModel
                // The popup's button model below is enabled exactly when the checkbox is checked,
                // so unchecking it disables the button again.
                val migrationAuthorizationPopup: MigrationAuthorizationPopup = target as MigrationAuthorizationPopup

                (migrationAuthorizationPopup.buttonComponent.model as ButtonModel).markEnabled(checkBox.isChecked)
                return true
            }
            else -> {
                // LiveBroadcastMediaSetupComposite
                val device: MediaDevice = input as MediaDevice

                // Every character that is not an ASCII letter or a space is replaced with
                // String.empty(), so in "Mic #2 (USB)" the matches are '#', '2', '(' and ')' while
                // the letters and spaces stay.
                return Regex("[^A-Za-z ]").replace(device.label, String.empty())
            }
        }
    }
    // Tag is not consulted here, so target must be the SSO model whenever Done arrives; any other
    // action id, or a null one, returns false without touching target.
    override fun respond(model: Any?, actionId: Any?, event: Any?): Any? {
        val action: Int? = actionId as Int?

        if (action == EditorInfo.IME_ACTION_DONE) {
            val sso: ExternalSSOFinishAccountCreationFragmentModel = target as ExternalSSOFinishAccountCreationFragmentModel
            sso.submitForm()
            return true
        }

        return false
    }
    // Tag 5 resets the dropped-event state in a database, tag 6 groups label rows from a cursor
    // into the map held as target, and any other tag serialises a session event.
    override fun apply(input: Any?): Any? {
        when (tag) {
            5 -> {
                val database: SQLiteDatabase = input as SQLiteDatabase
                val store = target as SQLiteEventStore
                // Dropped-event rows are deleted first, and then the last metrics upload time is
                // set to now, so the counters and the timestamp are reset in the same call.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                // The reading of the store's private Clock is concatenated straight into the SQL
                // text, so a time of 5000 yields "UPDATE global_log_event_state SET
                // last_metrics_upload_ms=5000".
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + (store.privateField("wallClock") as Clock).time).execute()
                return null
            }
            6 -> {
                val cursor: Cursor = input as Cursor
                @Suppress("UNCHECKED_CAST")
                val metadataById = target as HashMap<Long, MutableSet<LabelPair>>
                // Columns are read as id, key and value at indexes 0, 1 and 2; rows (1,a,x),
                // (1,b,y) and (2,a,x) produce id 1 with two pairs and id 2 with one, and an empty
                // cursor leaves the map unchanged.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var labels = metadataById[id]
                    // The first row for an id creates the set and stores it in the map, so later
                    // rows with that id add to the same set.
                    if (labels == null) {
                        labels = HashSet()
                        metadataById[id] = labels
                    }
                    labels.add(LabelPair(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
            else -> {
                val sessionEvent: SessionEvent = input as SessionEvent

                // The encoded event is logged at debug level and then returned as UTF-8 bytes for
                // the transport layer.
                val encodedSessionEvent = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                Log.d("EventGDTLogger", "Session Event: $encodedSessionEvent")
                return encodedSessionEvent.toByteArray(Charsets.UTF_8)
            }
        }
    }
    // Only the caller's name and callback are carried over; the database is forced into the
    // no-backup directory and allowed to lose data on recovery, and the framework factory then
    // builds the helper.
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val config = SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(configuration.name)
            .callback(configuration.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
            .build()
        val factory = FrameworkSQLiteOpenHelperFactory()
        return factory.create(config)
    }
    // Tag 1 returns the loaded client metrics, tag 3 returns the event store's cleanUp result, and
    // tag 2 and the default branch return null after their side effects.
    override fun execute(): Any? = when (tag) {
        1 -> {
            (target as ClientHealthMetricsStore).loadClientMetrics()
        }
        2 -> {
            (((target as Uploader).privateField("clientHealthMetricsStore")) as ClientHealthMetricsStore).resetClientMetrics()
            null
        }
        3 -> {
            (target as EventStore).cleanUp()
        }
        else -> {
            val workInitializer = target as WorkInitializer
            // Each active context from the initializer's private store is scheduled with its
            // private scheduler, and an empty store schedules nothing.
            for (context in (workInitializer.privateField("store") as EventStore).loadActiveContexts()) {
                (workInitializer.privateField("scheduler") as WorkScheduler).schedule(context, 1)
            }
            null
        }
    }
    // Only tag 24 returns a value; any other tag throws an IOException with target as its cause,
    // which requires target to be an IOException there.
    override fun get(): FileAttribute<*> {
        when (tag) {
            24 -> {
                return target as CacheFileAttribute
            }
            else -> throw IOException("Could not find user", target as IOException)
        }
    }
    override fun getType(): Type = target as Type
    // Bridges a Play Services Task into a CompletableDeferred, checking the exception first and
    // cancellation second, so a task that has an exception completes the deferred exceptionally
    // rather than cancelling it.
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val deferred = target as CompletableDeferred<Any?>
        if (exception != null) {
            deferred.completeExceptionally(exception)
        } else if (task.isCanceled) {
            deferred.cancel()
        } else {
            deferred.complete(task.result)
        }
    }
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as FlexSpaceFragment
        // position indexes features directly, so there must be no more tabs than features or this throws.
        val feature: Feature = fragment.primarySpaceContext.features[position]

        // setCustomView inflates the tab layout, and binding happens only when that yields a view,
        // passing false to bindFeatureTab for every tab.
        val customView = tab.setCustomView(R.layout.feature_tab_layout).customView
        if (customView != null) {
            val binding = FeatureTabLayoutBinding.bind(customView)
            fragment.bindFeatureTab(binding, false, feature)
        }
    }
    override fun onViewChange(v: View) {
        val cheerBarComponent = target as LegacyCheerBarComponent
        // The changed view must carry a CheerBarHolder as its tag, otherwise the cast throws; the
        // holder's cheer supplies the name shown in the bar.
        val holder = v.getTag() as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder

        cheerBarComponent.userNameText.text = holder.cheer.userFullName
    }
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val bottomSheetDragHandleView = target as BottomSheetDragHandleView
        // The command's result is whatever the drag handle's private expand-or-collapse method
        // returns, and a missing method makes callPrivate throw NoSuchElementException.
        return bottomSheetDragHandleView.callPrivate("expandOrCollapseBottomSheetIfPossible") as Boolean
    }
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        (target as SubtitleDecoder).releaseOutputBuffer(buffer as SubtitleOutputBuffer)
    }
    // Tag 16 replays the MaskableFrameLayout drawing lambda on the canvas; any other tag replays
    // the NavigationView one.
    override fun run(canvas: Canvas) {
        when (tag) {
            16 -> {
                (target as MaskableFrameLayout).callPrivate("lambda\$dispatchDraw\$1", canvas)
            }
            else -> {
                (target as NavigationView).callPrivate("lambda\$dispatchDraw\$0", canvas)
            }
        }
    }
    // The task passed in is ignored and the result comes from the task held as target, whose
    // result getter throws if that task has not completed successfully.
    override fun then(task: Task<Any?>): FirebaseRemoteConfigInfo = (target as Task<*>).result as FirebaseRemoteConfigInfo
    // Converts a time in microseconds to a FLAC sample number using the stream metadata held as
    // target.
    fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)
    // The incoming container is discarded, and an already-completed task carrying the response
    // stored as target is returned instead.
    override fun then(input: Any?): Task<ConfigFetchHandler.FetchResponse> {
        val container: ConfigContainer = input as ConfigContainer

        return Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
    }
    // Tag 21 encodes cues into a subtitle extractor's private sample list and output; any other
    // tag appends the cues to an ImmutableList builder held as target.
    override fun accept(input: Any) {
        when(tag) {
            21 -> {
                val cues: CuesWithTiming = input as CuesWithTiming
                val subtitleExtractor = target as SubtitleExtractor

                val startTimeUs = cues.startTimeUs
                val cueList: ImmutableList<Cue> = cues.cues
                val durationUs = cues.durationUs
                // The extractor's private encoder turns the cue list and duration into bytes, and
                // these are wrapped with the start time into the extractor's private sample type.
                val encoded = (subtitleExtractor.privateField("cueEncoder") as CueEncoder).encode(cueList, durationUs)
                val sample = CueSample(startTimeUs, encoded)
                val extractorSample = sample.toExtractorSample()
                (subtitleExtractor.privateField("samples") as MutableList<Any>).add(extractorSample)
                val seekTimeUs = subtitleExtractor.privateField("seekTimeUs") as Long
                // Every sample is kept in the list, but it is written out only when no seek time
                // is set or the cue starts at or after it, so with a seek time of 2000000 a cue at
                // 1500000 is held back and one at 2000000 is written.
                if (seekTimeUs == C.TIME_UNSET || cues.startTimeUs >= seekTimeUs) {
                    subtitleExtractor.callPrivate("writeToOutput", extractorSample)
                }
            }
            else -> (target as    ImmutableList.Builder<CuesWithTiming?>).add(    input as CuesWithTiming)
        }
    }
    // Every image request receives the same listener, the one held as target.
    override fun create(request: ImageRequest) = target as EventListener
}

/** Reads the private field [name] of a library object, for the library callbacks above. */
fun Any.privateField(name: String): Any? =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** Calls the private method [name] of a library object with [args]. */
fun Any.callPrivate(name: String, vararg args: Any): Any? =
    javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(this, *args)

/** The subtitle extractor's own (private) sample type holding the same time and bytes. */
private fun CueSample.toExtractorSample(): Any =
    Class.forName("androidx.media3.extractor.text.SubtitleExtractor\$Sample")
        .getDeclaredConstructor(Long::class.javaPrimitiveType, ByteArray::class.java)
        .apply { isAccessible = true }.newInstance(startTimeUs, data)
