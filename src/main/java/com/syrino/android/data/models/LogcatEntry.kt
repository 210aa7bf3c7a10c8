package com.syrino.android.data.models

/** One line of the app's logcat output, as attached to bug reports. */
data class LogcatEntry(
    val time: String,
    val level: String,
    val tag: String,
    val message: String,
) {
    companion object {
        private val LINE = Regex("""^(\S+\s+\S+)\s+\d+\s+\d+\s+([VDIWEFA])\s+([^:]*?)\s*:\s?(.*)$""")

        /** Parses a threadtime-format line; a line of another form becomes the whole message. */
        @JvmStatic
        fun parse(line: String): LogcatEntry {
            val match = LINE.find(line) ?: return LogcatEntry("", "", "", line)
            val (time, level, tag, message) = match.destructured
            return LogcatEntry(time, level, tag, message)
        }
    }
}
