// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the camera capture source.
// There is no camera on this host: started, it sends one blank frame of the chosen device to its sinks.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class DefaultSurfaceTextureCaptureSourceFactory(val logger: Logger, val eglCoreFactory: EglCoreFactory)

class DefaultCameraCaptureSource(
    val context: Context,
    val logger: Logger,
    val surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory,
) : VideoSource() {
    var device: MediaDevice? = null
    fun start() {
        if (device != null) send(VideoFrame(1280, 720))
    }
    // Nothing is held on this host, so stopping has nothing to free.
    fun stop() = Unit
}
