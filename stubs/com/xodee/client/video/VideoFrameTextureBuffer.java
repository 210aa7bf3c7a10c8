// Stand-in for the Chime media client (a media engine that is not rebuilt here): a video frame buffer.
package com.xodee.client.video;

public class VideoFrameTextureBuffer {
    /** Gives the buffer back to the media client; nothing is held on this host. */
    public void release() {
    }
}
