package com.syrino.android.extensions

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

/** The first element, or [default] when the list is empty. */
fun <T> List<T>.firstOrElse(default: T): T = firstOrNull() ?: default

/** The front camera when there is one, else the first camera, else null. */
fun List<MediaDevice>.frontOrAny(): MediaDevice? =
    firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA } ?: firstOrNull()
