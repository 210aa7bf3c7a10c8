package subtitle

/** A subtitle decoder whose output buffers are handed back to it once read. */
interface SubtitleDecoder {
    fun releaseOutputBuffer(buffer: SubtitleOutputBuffer)
}
