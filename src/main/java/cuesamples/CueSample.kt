package cuesamples

/** Encoded subtitle cues starting at [startTimeUs]. */
class CueSample(@JvmField val startTimeUs: Long, @JvmField val data: ByteArray)
