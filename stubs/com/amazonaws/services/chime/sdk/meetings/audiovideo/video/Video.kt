// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): video sources, sinks and the
// render view. No camera or GL runs on this host: sources hand on the frames they are given to their sinks.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import android.content.Context
import android.view.View
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class VideoFrame(val width: Int, val height: Int)

interface VideoSink {
    fun onVideoFrameReceived(frame: VideoFrame)
}

/** A source that hands each frame on to the sinks added to it. */
open class VideoSource {
    private val sinks = LinkedHashSet<VideoSink>()

    fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    protected fun send(frame: VideoFrame) = sinks.toList().forEach { it.onVideoFrameReceived(frame) }
}

/** The view a video is drawn in. */
class DefaultVideoRenderView(context: Context) : View(context), VideoSink {
    var logger: Logger? = null
    var mirror: Boolean = false
        set(value) {
            field = value
            scaleX = if (value) -1f else 1f
        }

    fun init(eglCoreFactory: EglCoreFactory) = Unit

    override fun onVideoFrameReceived(frame: VideoFrame) {
        postInvalidate()
    }
}
