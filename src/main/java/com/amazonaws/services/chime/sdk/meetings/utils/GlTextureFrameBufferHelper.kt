/*
 * Owns one GLES20 texture and one framebuffer that has the texture as its color attachment, so
 * callers can render into a texture of a chosen size. setSize creates both GL objects on its first
 * call, when their ids are still 0. On each size change it reallocates the texture storage,
 * reattaches it and checks that the framebuffer is complete, leaving both unbound. release deletes
 * both objects and zeros the ids and the size, so a later setSize starts fresh. As with any GLES20
 * call, these must run on a thread with a current GL context.
 */
package com.amazonaws.services.chime.sdk.meetings.utils

import android.opengl.GLES20
import com.amazonaws.services.chime.sdk.meetings.internal.video.gl.GlUtil

/**
 * A helper for managing GL Texture FrameBuffers.
 */
class GlTextureFrameBufferHelper(private val pixelFormat: Int = 0) {

    var frameBufferId = 0
    var textureId = 0

    var height = 0
    var width = 0

    init {
        // The same value is passed as both the internal and the external format to glTexImage2D,
        // so only these three formats are accepted; any other value, including the default 0,
        // throws here.
        when (pixelFormat) {
            GLES20.GL_RGB,
            GLES20.GL_RGBA,
            GLES20.GL_LUMINANCE
            -> Unit
            else -> throw IllegalArgumentException("Invalid pixel format: $pixelFormat")
        }
    }

    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = 0
        GLES20.glDeleteFramebuffers(1, intArrayOf(frameBufferId), 0)
        frameBufferId = 0
        width = 0
        height = 0
    }

    fun setSize(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Invalid size: ${width}x$height" }
        // A repeated size skips reallocation: a second setSize(640, 480) returns at once. After
        // release the size is 0x0, so the next call always reallocates.
        if (width == this.width && height == this.height) {
            return
        }

        this.width = width
        this.height = height

        if (textureId == 0) {
            textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D)
        }
        if (frameBufferId == 0) {
            val frameBuffers = IntArray(1)
            GLES20.glGenFramebuffers(frameBuffers.size, frameBuffers, 0)
            frameBufferId = frameBuffers[0]
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Null data allocates the storage at the new size but leaves its contents undefined.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            pixelFormat,
            width,
            height,
            0,
            pixelFormat,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GlUtil.checkGlError("Failed to bind texture")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            textureId,
            0
        )

        GlUtil.checkGlError("Failed to bind and create framebuffer")

        val fboStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (fboStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw IllegalStateException("Framebuffer not complete, status: $fboStatus")
        }

        // Unbinding restores the default framebuffer, so later draws do not land in this texture
        // by accident.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
