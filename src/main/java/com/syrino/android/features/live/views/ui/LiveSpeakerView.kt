/*
 * A frame tile that stacks a video render view, a black mask and a microphone button, the mask and
 * button starting hidden. initialize must run before video is read, since video is lateinit.
 * Tapping the button flips the microphone state, dims the button to 40% opacity when off and
 * reports the new state to the registered handler.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView

/**
 * A speaker's tile: the video, a mask drawn over it while the camera is off, and in local preview
 * mode a microphone toggle reported to the handler.
 */
class LiveSpeakerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var video: DefaultVideoRenderView
        private set
    val videoMask: View = View(context).apply { setBackgroundColor(Color.BLACK); visibility = GONE }
    private val micButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_btn_speak_now)
        visibility = GONE
        setOnClickListener { setMicrophoneEnabled(!isMicrophoneEnabled) }
    }
    var isMicrophoneEnabled = true
        private set
    private var onMicrophoneEnabledOrDisabled: ((Boolean) -> Unit)? = null

    fun setLocalPreviewMode(localPreview: Boolean) {
        micButton.visibility = if (localPreview) VISIBLE else GONE
    }

    fun setOnMicrophoneEnabledOrDisabled(handler: (Boolean) -> Unit) {
        onMicrophoneEnabledOrDisabled = handler
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        isMicrophoneEnabled = enabled
        micButton.alpha = if (enabled) 1f else 0.4f
        // The handler is called even when the state is set to the value it already had.
        onMicrophoneEnabledOrDisabled?.invoke(enabled)
    }

    /** Places [renderView] as this tile's video, [sizeTargetPx] tall. */
    fun initialize(renderView: DefaultVideoRenderView, sizeTargetPx: Int) {
        // Clearing first lets the tile be initialized again with a new render view; the mask and
        // button are then re-added on top in that order.
        removeAllViews()
        video = renderView
        addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, sizeTargetPx))
        addView(videoMask, LayoutParams(LayoutParams.MATCH_PARENT, sizeTargetPx))
        addView(micButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.END))
    }
}
