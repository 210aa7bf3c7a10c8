/*
 * Builds the screen a creator sees before going live, where they edit the broadcast title, choose
 * camera and audio options, watch a local camera preview and start the broadcast. create packs the
 * broadcast and three callbacks into the fragment arguments, and lazy properties read them back.
 * onSetupComponents lays out the title bar, body, header preview and footer, and the Go live
 * button passes the edited LiveBroadcast and those callbacks to LiveSpace.createAndJoin. One
 * camera capture source and two blur processors are built with the fragment; updateBackgroundBlur
 * rewires how frames flow between them and the preview. With the speaker configuration revamp flag
 * on, defaults come from shared preferences and changes are saved back; with it off, they come
 * from the LiveBroadcast and no preview view is built or started.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurConfiguration
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable

/**
 * Screen is pinned to the light contrast mode and marked as a context where the space is disabled.
 * Every lateinit field below is assigned inside onSetupComponents, so the handlers,
 * updateBackgroundBlur and onResume all depend on it having run first; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
@LocalContrastMode(AppContrastMode.LIGHT)
class ReadyToGoCreatorFragment: FullComponentFragment(), DisableSpaceContext
{
    // Only way to build this fragment with its inputs, so they survive through the fragment
    // arguments rather than constructor parameters.
    companion object
    {
        // The success and error callbacks default to empty consumers, so a caller only has to give
        // the broadcast and the dismiss action.
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { },
        ): ReadyToGoCreatorFragment
        {
            // A freshly constructed fragment has no arguments yet, so the elvis below normally
            // creates a new Bundle.
            val fragment = ReadyToGoCreatorFragment()
            val b = fragment.arguments ?: Bundle()
            // Each value is cast to Serializable before it is stored, so a broadcast or callback
            // that does not implement Serializable throws ClassCastException here, at creation
            // time, instead of when the fragment later reads it.
            mapOf(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "success" to onSuccess,
                "error" to onError,
            ).forEach { b.putSerializable(it.key, it.value as Serializable) }
            fragment.arguments = b
            return fragment
        }
    }

    // Resolved on first access and then cached, so every later read returns this one LiveBroadcast
    // instance; the title edit and the checkboxes mutate it directly before it is sent.
    // requireArguments throws if the fragment was made without create.
    private val liveBroadcast by lazy { requireArguments().getSerializable("live_broadcast") as LiveBroadcast }
    // Called by the title bar's dismiss button; the fragment does not dismiss itself.
    private val onDismiss by lazy { requireArguments().getSerializable("dismiss") as MNAction }
    // The generic type is erased when stored in the Bundle, so the cast to the consumer type
    // cannot be checked at runtime and the warning is suppressed.
    @Suppress("UNCHECKED_CAST")
    private val onSuccess by lazy { requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData> }
    @Suppress("UNCHECKED_CAST")
    private val onError by lazy { requireArguments().getSerializable("error") as MNConsumer<CommandError> }

    // Single camera source for the whole screen; camera switching only changes its device instead
    // of building a new source.
    private val cameraCaptureSource: DefaultCameraCaptureSource
    // Shared by the capture source, both blur processors and the preview render view, so all of
    // them use the same EGL setup.
    private val eglCoreFactory = DefaultEglCoreFactory()
    // Logging is switched off for every Chime object this fragment creates.
    private val logger = ConsoleLogger(LogLevel.OFF)
    // Holds the LiveSpeakerView preview; assigned only in the flag-on layout, and every read of it
    // sits behind the same flag check.
    private lateinit var cameraPreviewComponent: ViewComponent<*>
    private val actionButton = LegacyButtonComponent(LegacyButtonModel())
    // Two blur processors are created; updateBackgroundBlur chains strong into weak when blur is
    // on.
    private val strongBlurProcessor: BackgroundBlurVideoFrameProcessor
    private val weakBlurProcessor: BackgroundBlurVideoFrameProcessor
    // Spinner shown while usage is being fetched in onResume.
    private lateinit var engagementBoostSpinner: ViewComponent<*>
    // Usage warning row; hidden by default, shown on a successful usage fetch, and hidden again by
    // its close button.
    private lateinit var engagementBoostContainer: HorizontalSplitContainerComponent
    private lateinit var engagementBoostText: TextComponent
    // Spacer below the warning, toggled together with it in onResume.
    private lateinit var footerSpacer: DividerComponent
    private lateinit var recordLivestreamCheckBox: CheckBoxComponent
    private lateinit var notifyMembersCheckBox: CheckBoxComponent
    // Assigned only in the flag-on branch, read by the preview's microphone handler and by
    // updateBackgroundBlur.
    private lateinit var mediaSetupComponent: LiveBroadcastMediaSetupComposite

    // These are built when the fragment object is constructed, before any view exists, using the
    // application context, since none of them needs the fragment's own context.
    init
    {
        cameraCaptureSource = DefaultCameraCaptureSource(
            MBApplication.context,
            logger,
            DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory),
        )
        // 12.5f and the tiny value below are the strengths passed to each processor's blur
        // configuration.
        strongBlurProcessor = BackgroundBlurVideoFrameProcessor(
            logger,
            eglCoreFactory,
            MBApplication.context,
            BackgroundBlurConfiguration(12.5f)
        )

        weakBlurProcessor = BackgroundBlurVideoFrameProcessor(
            logger,
            eglCoreFactory,
            MBApplication.context,
            BackgroundBlurConfiguration(0.0000001f)
        )
    }

    // Builds every component in screen order. Many steps test the revamp flag again rather than
    // reuse one result, so each one follows the flag's value at the moment it runs, and the same
    // holds for checks inside handlers, which run later on user input.
    override fun onSetupComponents()
    {
        val titleModel = TitleModel().apply {
            setCustomStyle(MNColor.black_alpha0, true)
            // The title bar's left button calls the caller's dismiss action instead of closing the
            // fragment itself.
            setPrimaryLeftAsDismiss { onDismiss.run() }
            toggleBottomDivider(false)
            setTitle(R.string.broadcast_go_live)
        }
        TitleComponent(titleModel).attachToFragment(this)

        // Body
        val introTextModel = TextModel().apply {
            setText(R.string.broadcast_complete_to_go_live)
            setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
        }
        TextComponent(introTextModel).withHorizontalMarginsRes(R.dimen.space_xl).also { addBodyComponent(it) }
        val editModel = LegacyEditModel().apply {
            setClearButton()
            setInputText(liveBroadcast.title)
            setShowInputLimit(true)
            // Caps the title at the configured maximum length, with a visible counter.
            setInputLimit(AppConfig.getMaximumLiveTitleLength())
        }

        val titleEdit = LegacyEditComponent(editModel).apply {
            setStyle(90)
            withTopMarginRes(R.dimen.space_l)
            withHorizontalMarginsRes(R.dimen.space_xl)
            addBodyComponent(this)
        }.also { ec -> ec.setTextChangeHandler { liveBroadcast.title = it.trim() } }

        // Read-only badge naming the space the broadcast belongs to, coloured from the space's
        // theme.
        ViewComponent(
            BadgeView(viewContext).apply {
                val space = liveBroadcast.parentSpace
                setAvatarUrl(space.lightAvatarUrl)
                setLeftIconSizeOverride(24)
                setTitle(space.name)
                setRightBorderColor(space.theme.borderActiveColor)
                setSize(3)
                setFgColor(MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor))
                setBgColor(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder))
            },
        )
            .withTopMarginRes(R.dimen.space_m)
            .withRightMarginRes(R.dimen.margin_xlarge)
            .withLeftMarginRes(R.dimen.space_xl)
            .also { addBodyComponent(it) }

        TextComponent(
            TextModel().apply {
                setText(R.string.broadcast_choose_audio_and_video_settings)
                setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
            },
        )
            .withHorizontalMarginsRes(R.dimen.space_xl)
            .withTopMarginRes(R.dimen.space_xxl)
            .also { addBodyComponent(it) }

        // Flag-on branch: camera choices come from the device list, settings come from shared
        // preferences, and a live camera preview is built in the header.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
        {
            // Keeps at most one front and one back camera, front first; listOfNotNull drops a
            // missing type, so the list has zero, one or two entries.
            val availableCameras = AppUtil.getCameraDevices().let { cameras -> listOfNotNull(
                cameras.find { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA },
                cameras.find { it.type == MediaDeviceType.VIDEO_BACK_CAMERA }
            )}
            val mediaSetupModel = LiveBroadcastMediaSetupModel().apply {
                setThemeContext(liveBroadcast.parentSpace)
                setAvailableCameras(availableCameras)
                setSelectedCamera(availableCameras.frontOrAny())
                // Mirroring defaults depend on the selected camera: a front camera reads its
                // preference defaulting to true, a back camera reads its own preference defaulting
                // to false, and no selection gives false.
                setCameraMirrored(
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                    {
                        when (selectedCamera?.type)
                        {
                            MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                            MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackCameraMirroringEnabledKey, false)
                            else -> false
                        }
                    } else selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
                )

                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    // Voice focus defaults to on and background blur to off when nothing has been
                    // saved yet.
                    setVoiceIsolation(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, true))
                    setBlurBackground(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))
                }
                else
                {
                    setBlurBackground(false)
                }

                // On a camera switch the preview takes the model's current mirror flag and the
                // capture source moves to the new device; the source keeps its sinks, so the
                // preview and any blur chain stay connected.
                setOnCameraSelectedHandler { camera ->
                    val view = cameraPreviewComponent.wrappedView as LiveSpeakerView
                    view.video.mirror = isCameraMirrored
                    cameraCaptureSource.device = camera
                }
                // The mirror change is shown on the preview immediately, then saved under the key
                // for the selected camera's type; if that type is neither front nor back, the
                // early return skips saving but the preview has already changed.
                setOnCameraMirrorChangedHandler { isMirrored ->
                    val view = cameraPreviewComponent.wrappedView as LiveSpeakerView
                    view.video.mirror = isMirrored
                    SharedPrefUtil.putBoolean(
                        when (selectedCamera?.type)
                        {
                            MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefsConfig.liveFrontCameraMirroringEnabledKey
                            MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefsConfig.liveBackCameraMirroringEnabledKey
                            else -> return@setOnCameraMirrorChangedHandler
                        }, isMirrored
                    )
                }
                // Rewires the frame pipeline first, then saves the choice so the next screen
                // starts from it.
                setOnBlurBackgroundChangedHandler { isBlurEnabled ->
                    updateBackgroundBlur(isBlurEnabled)
                    SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, isBlurEnabled)
                }
                setOnVoiceIsolationChangedHandler { isVoiceFocusEnabled ->
                    SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, isVoiceFocusEnabled)
                }
            }
            // Kept in a field because the preview's microphone handler and updateBackgroundBlur
            // both need this component later.
            mediaSetupComponent = LiveBroadcastMediaSetupComposite(mediaSetupModel).apply {
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    // Microphone level meter starts from the saved preview setting, defaulting to
                    // on.
                    enableMicMeter(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, true))
                }

                withTopMarginRes(R.dimen.space_l)
                withHorizontalMarginsRes(R.dimen.space_xl)
                addBodyComponent(this)
            }

            // Local preview built in the header; it is created after mediaSetupComponent is
            // assigned because its microphone handler and the mirror read below use that
            // component.
            LiveSpeakerView(requireContext()).apply {
                val cameraSize = resolveDimen(R.dimen.chime_mobile_speaker_view_height)
                setLocalPreviewMode(true)
                // Turning the microphone on or off in the preview turns the level meter on or off
                // to match.
                setOnMicrophoneEnabledOrDisabled { isEnabled ->
                    mediaSetupComponent.enableMicMeter(isEnabled)
                }

                // Render view is set up with the shared EGL factory so it can draw frames coming
                // from the capture source.
                val renderView = DefaultVideoRenderView(requireContext()).apply {
                    logger = this@ReadyToGoCreatorFragment.logger
                    init(this@ReadyToGoCreatorFragment.eglCoreFactory)
                }
                // Sink is added and the device set before start, so frames from the chosen camera
                // reach the preview from the first one. At this point the preview is fed directly;
                // blur is applied afterwards if saved.
                cameraCaptureSource.addVideoSink(renderView)
                cameraCaptureSource.device = availableCameras.frontOrAny()
                // Initial mirroring comes from the model's value worked out above for the selected
                // camera.
                renderView.mirror = mediaSetupComponent.model.isCameraMirrored
                cameraCaptureSource.start()

                initialize(renderView, sizeTargetPx = cameraSize)
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setBackgroundColor(MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder))
            }
                .let { ViewComponent(it) }
                .apply {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                    {
                        // Mask is shown when the saved camera preview setting is off; with the
                        // default of true the mask stays hidden and video is visible.
                        wrappedView.videoMask.visible(!SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true))
                    }
                }
                .withHorizontalMarginsRes(R.dimen.space_xl)
                .withBottomMarginRes(R.dimen.space_xxl)
                .also { addHeaderComponent(it) }
                .also { cameraPreviewComponent = it }

            // Runs only after cameraPreviewComponent is assigned, since updateBackgroundBlur casts
            // its wrapped view; with blur saved as on, the direct preview sink added above is
            // replaced by the blur chain.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
            {
                updateBackgroundBlur(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, false))
            }
        }
        else
        {
            // Flag-off branch: camera list, mirroring and voice focus come from the broadcast
            // itself, nothing is saved, and no preview or capture is started; the component is not
            // kept in mediaSetupComponent.
            LiveBroadcastMediaSetupModel().apply {
                setThemeContext(liveBroadcast.parentSpace)
                setAvailableCameras(liveBroadcast.availableCameras)
                setSelectedCamera(liveBroadcast.availableCameras.frontOrAny())
                setCameraMirrored(liveBroadcast.isCameraMirrored)
                setVoiceIsolation(liveBroadcast.isVoiceFocusEnabled)

                setOnCameraSelectedHandler { camera ->
                    cameraCaptureSource.device = camera
                }
                // Mirror changes do nothing in this layout.
                setOnCameraMirrorChangedHandler { }
            }
            .let { LiveBroadcastMediaSetupComposite(it) }
            .withTopMarginRes(R.dimen.space_l)
            .withHorizontalMarginsRes(R.dimen.space_xl)
            .also { addBodyComponent(it) }
        }

        TextComponent(
            TextModel().apply {
                setText(R.string.broadcast_record_this_broadcast)
                setStyle(TextStyle.TEXT_STYLE_TITLE_MEDIUM, MNColor.grey_1, MNColor.textPrimaryColor)
            },
        )
            .withHorizontalMarginsRes(R.dimen.space_xl)
            .withTopMarginRes(R.dimen.space_xxl)
            .also { addBodyComponent(it) }

        CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(liveBroadcast.parentSpace.theme)
            setText(R.string.broadcast_auto_record)
            // With the flag on, the checkbox starts from the saved preference, defaulting to
            // checked; with it off, from the broadcast's own shouldRecord value.
            toggleChecked(
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true)
                }
                else
                {
                    liveBroadcast.shouldRecord
                }
            )
            setTooltip(R.drawable.ic_info_outline)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            // Saves each toggle straight away, but only while the flag is on.
            setOnCheckChangedListener {
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    SharedPrefUtil.putBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, isChecked)
                }
            }
            // Tooltip icon is shown but tapping it does nothing.
            setTooltipClickListener { }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        })
            .withHorizontalMarginsRes(R.dimen.space_xl)
            .also { addBodyComponent(it) }
            .also { recordLivestreamCheckBox = it }

        CheckBoxComponent(CheckBoxModel().apply {
            setThemeContext(liveBroadcast.parentSpace.theme)
            setText(R.string.broadcast_notify_members)
            // Same pattern as the recording checkbox: saved preference defaulting to checked when
            // the flag is on, otherwise the broadcast's shouldNotifyMembers value.
            toggleChecked(
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    SharedPrefUtil.getBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, true)
                }
                else
                {
                    liveBroadcast.shouldNotifyMembers
                }
            )
            setTooltip(R.drawable.ic_info_outline)
            setTooltipColor(MNColor.grey_4.ifDarkLight(MNColor.iconMutedColor))
            setTooltipSize(16)
            // Saves each toggle only while the flag is on.
            setOnCheckChangedListener {
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    SharedPrefUtil.putBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, isChecked)
                }
            }
            setTooltipClickListener { }
            setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1.ifDarkLight(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
            setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        })
            .withHorizontalMarginsRes(R.dimen.space_xl)
            .also { addBodyComponent(it) }
            .also { notifyMembersCheckBox = it }

        // Separator above the footer area.
        addFooterComponent(DividerComponent.separator(R.dimen.space_s, MNColor.grey_7.ifDarkLight(MNColor.borderColor)))
        actionButton
            .apply {
                model.apply {
                    setThemeContext(liveBroadcast.parentSpace.theme)
                    setTitle(com.syrino.android.R.string.action_go_live)
                    // With the flag on, tapping saves both checkbox states, so the next broadcast
                    // starts from them. A blank title is refused before anything is sent.
                    setOnClickHandler {
                        // Checkbox states are read again at tap time so the saved values match
                        // what is on screen even if a listener save was skipped.
                        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                        {
                            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, notifyMembersCheckBox.model.isChecked)
                            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, recordLivestreamCheckBox.model.isChecked)
                        }
                        // Both choices are copied onto the broadcast before the title check, so a
                        // refused tap still leaves them on the object.
                        liveBroadcast.shouldRecord = recordLivestreamCheckBox.model.isChecked
                        liveBroadcast.shouldNotifyMembers = notifyMembersCheckBox.model.isChecked
                        // On a blank title the edit field shows an error and nothing is sent;
                        // otherwise the button is marked busy and the broadcast is created and
                        // joined, with the caller's success and error callbacks receiving the
                        // result.
                        if (liveBroadcast.title.isBlank()) { titleEdit.editText.error = getString(R.string.broadcast_title_required) }
                        else { it.markBusy(); LiveSpace.createAndJoin(this@ReadyToGoCreatorFragment, liveBroadcast, onSuccess, onError) }
                    }
                }
                setStyle(ButtonStyle.LIVE_BUTTON)
                withTopMarginRes(R.dimen.space_2xl)
                withHorizontalMarginsRes(R.dimen.space_xl)
            }
            .also { actionButton ->
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    addBodyComponent(actionButton)
                }
                else
                {
                    addFooterComponent(actionButton)
                }
            }

        // Spinner starts hidden; onResume shows it while usage is loading.
        ViewComponent<SpinnerView>(context?.let { SpinnerView(it) })
            .apply {
                model.gone()
                wrappedView.setSize(16)
                setHorizontalAlignment(1)
                withHorizontalMarginsRes(R.dimen.space_xl)
            }
            .also { spinnerComponent ->
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    addBodyComponent(spinnerComponent)
                }
                else
                {
                    addFooterComponent(spinnerComponent)
                }
            }
            .also { engagementBoostSpinner = it }


        // Left side of the usage warning row; kept in a field though only the row itself is
        // toggled.
        TextComponent.create(
            R.string.broadcast_usage_warning,
            TextStyle.TEXT_STYLE_5_GREY_3_REGULAR,
        )
            .also { engagementBoostText = it }

        HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().apply {
                setColumnWidth(312)
                // Row starts hidden and only a successful usage fetch in onResume reveals it.
                gone()
            },
        )
            .apply {
                setVerticalAlignment(1)
                setLeftComponent(engagementBoostText)
                setRightComponent(
                    LegacyButtonComponent(
                        LegacyButtonModel().apply {
                            setThemeContext(liveBroadcast.parentSpace.theme)
                            setSize(1)
                            setIconRes(R.drawable.ic_close_black)
                            setIconSize(16)
                            // Close hides the row until the next onResume, which hides it, fetches
                            // usage again, and shows it again on success.
                            setOnClickHandler {
                                engagementBoostContainer.model.gone()
                            }
                        },
                    ).apply {
                        withHorizontalPaddingRes(R.dimen.space_l)
                        setStyle(ButtonStyle.TEXT_SPACE)
                    },
                )
                withTopMarginRes(R.dimen.margin_medium)
                withHorizontalMarginsRes(R.dimen.space_xl)
            }
            .also { engagementBoostContainer = it }
            .also { container ->
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    addBodyComponent(container)
                }
                else
                {
                    addFooterComponent(container)
                }
            }

        // Spacer shown only together with the usage warning.
        DividerComponent
            .spaceDivider(R.dimen.footer_spacer_height)
            .apply {
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
                {
                    addBodyComponent(this)
                }
                else
                {
                    addFooterComponent(this)
                }
            }
            .also { footerSpacer = it }
    }

    // Rebuilds the path from camera to preview. It first removes the preview and both processors
    // from the capture source so none is attached twice, then attaches either the blur chain or
    // the preview alone. Example: enabling gives camera, strong blur, weak blur, preview;
    // disabling gives camera straight to preview.
    private fun updateBackgroundBlur(isBlurBackgroundEnabled: Boolean)
    {
        // mediaSetupComponent and cameraPreviewComponent are only assigned in the flag-on layout,
        // and this check keeps the method from touching them otherwise.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID))
        {
            // Writes the value back into the model so the toggle matches the pipeline, including
            // the startup call where the value comes from preferences.
            mediaSetupComponent.model.setBlurBackground(isBlurBackgroundEnabled)

            val cameraPreview = (cameraPreviewComponent.wrappedView as LiveSpeakerView).video

            cameraCaptureSource.removeVideoSink(cameraPreview)
            cameraCaptureSource.removeVideoSink(strongBlurProcessor)
            cameraCaptureSource.removeVideoSink(weakBlurProcessor)

            if (isBlurBackgroundEnabled)
            {
                cameraCaptureSource.addVideoSink(strongBlurProcessor)

                // Frames pass through both blur processors before reaching the preview
                strongBlurProcessor.addVideoSink(weakBlurProcessor)
                weakBlurProcessor.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
            }
            else
            {
                cameraCaptureSource.addVideoSink((cameraPreviewComponent.wrappedView as LiveSpeakerView).video)
            }
        }
    }

    // The camera started for the preview and both blur processors are let go with the screen.
    override fun onDestroy()
    {
        cameraCaptureSource.stop()
        strongBlurProcessor.release()
        weakBlurProcessor.release()
        super.onDestroy()
    }

    // Each resume resets the usage area to loading: warning and spacer hidden, spinner shown.
    override fun onResume()
    {
        super.onResume()
        engagementBoostContainer.model.gone()
        engagementBoostSpinner.model.show()
        footerSpacer.model.gone()

        // The first callback hides the spinner and reveals the warning and spacer; the second only
        // hides the spinner, so the warning stays hidden on that outcome.
        LiveSpace.getUsage(
            this,
            {
                engagementBoostSpinner.model.gone()
                engagementBoostContainer.model.show()
                footerSpacer.model.show()
            },
            {
                engagementBoostSpinner.model.gone()
            },
        )
    }

}
