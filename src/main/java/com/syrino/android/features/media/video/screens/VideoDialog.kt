/*
 * A full-screen dialog that reads a serialized VideoSource from its arguments, builds a VideoView
 * with a media controller in code, and starts playback once the player is prepared. Instances come
 * from create, which stores the source under the argument key; without a source, the dialog
 * dismisses itself. A tap on the black frame around the video calls dismissDialog. Playback errors
 * go to CallbackDispatcher(this, 4) with the player's error code appended.
 */
package com.syrino.android.features.media.video.screens

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import app.dispatch8.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.data.models.VideoSource
import com.syrino.android.ui.dialogs.MBDialog

/** Plays a video full screen; when it can't be played, an error is shown and the dialog closes. */
class VideoDialog : MBDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog's window is built, so the full-screen
        // style applies.
        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val source = getArgumentSafe<VideoSource?>(VIDEO_SOURCE, null)
        val video = VideoView(context)
        video.setMediaController(MediaController(context).also { it.setAnchorView(video) })
        video.setOnErrorListener { _, what, _ ->
            CallbackDispatcher(this, 4).accept(getString(R.string.error_something_went_wrong) + " ($what)")
            // Returning true marks the error as handled, so VideoView shows no error alert of its
            // own.
            true
        }
        // Playback starts only after preparation, when the video is ready to play.
        video.setOnPreparedListener { video.start() }
        // Without a source, no URI is set and the dialog dismisses itself; it still returns its
        // view.
        if (source != null) video.setVideoURI(Uri.parse(source.url)) else dismiss()
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            setOnClickListener { dismissDialog() }
        }
    }

    companion object {
        private const val VIDEO_SOURCE = "video_source"

        @JvmStatic
        fun create(source: VideoSource): VideoDialog = VideoDialog().apply {
            // The source is stored with putSerializable, so VideoSource must be Serializable.
            arguments = Bundle().apply { putSerializable(VIDEO_SOURCE, source) }
        }
    }
}
