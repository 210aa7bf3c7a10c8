// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the media device types.
package com.amazonaws.services.chime.sdk.meetings.device

enum class MediaDeviceType { VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA, OTHER }

data class MediaDevice(val label: String, val type: MediaDeviceType)
