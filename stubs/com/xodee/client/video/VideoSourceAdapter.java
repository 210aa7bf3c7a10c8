// Stand-in for the Chime media client (a media engine that is not rebuilt here): the adapter that feeds
// captured frames to the client.
package com.xodee.client.video;

public class VideoSourceAdapter {
    /** The adapter's deferred detach; nothing is attached on this host. */
    public static void b(VideoSourceAdapter adapter) {
    }
}
