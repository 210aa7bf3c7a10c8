// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the shared EGL context factory.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

interface EglCoreFactory

class DefaultEglCoreFactory : EglCoreFactory
