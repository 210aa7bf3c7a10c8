package subtitle

import androidx.media3.decoder.DecoderOutputBuffer

/** An output buffer of a subtitle decoder; the decoder takes it back on [release]. */
abstract class SubtitleOutputBuffer : DecoderOutputBuffer()
