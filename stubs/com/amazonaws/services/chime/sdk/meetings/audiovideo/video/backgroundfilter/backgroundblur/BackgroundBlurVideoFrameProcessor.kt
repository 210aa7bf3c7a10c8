// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the background blur
// processor. It hands each frame on unchanged.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class BackgroundBlurConfiguration(val blurStrength: Float)

class BackgroundBlurVideoFrameProcessor(
    val logger: Logger,
    val eglCoreFactory: EglCoreFactory,
    val context: Context,
    val configuration: BackgroundBlurConfiguration,
) : VideoSource(), VideoSink {
    override fun onVideoFrameReceived(frame: VideoFrame) = send(frame)
    fun release() = Unit
}
