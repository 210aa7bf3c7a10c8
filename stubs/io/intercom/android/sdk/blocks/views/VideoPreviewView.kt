// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the preview of a
// video in a conversation.
package io.intercom.android.sdk.blocks.views

class VideoPreviewView {
    companion object {
        /** The preview's deferred thumbnail step; there is no video to preview on this host. */
        @JvmStatic
        fun a(view: VideoPreviewView) {
        }
    }
}
