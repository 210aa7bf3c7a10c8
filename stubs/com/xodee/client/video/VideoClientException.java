// Stand-in for the Chime media client (a media engine that is not rebuilt here).
package com.xodee.client.video;

public class VideoClientException extends Exception {
    public VideoClientException(String message) {
        super(message);
    }
}
