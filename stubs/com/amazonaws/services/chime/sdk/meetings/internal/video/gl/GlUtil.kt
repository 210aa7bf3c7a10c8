// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): its GL helpers.
package com.amazonaws.services.chime.sdk.meetings.internal.video.gl

import android.opengl.GLES20

object GlUtil {
    fun generateTexture(target: Int): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(target, textures[0])
        return textures[0]
    }

    fun checkGlError(msg: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$msg: GLES20 error: $error")
    }
}
