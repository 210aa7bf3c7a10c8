// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the logger types the app uses.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

import android.util.Log

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

interface Logger {
    fun info(tag: String, msg: String)
}

/** Writes to logcat the messages at or above [level]. */
class ConsoleLogger(private val level: LogLevel = LogLevel.WARN) : Logger {
    override fun info(tag: String, msg: String) {
        if (level <= LogLevel.INFO) Log.i(tag, msg)
    }
}
