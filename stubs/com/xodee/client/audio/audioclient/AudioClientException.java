// Stand-in for the Chime media client (a media engine that is not rebuilt here).
package com.xodee.client.audio.audioclient;

public class AudioClientException extends Exception {
    public AudioClientException(String message) {
        super(message);
    }
}
