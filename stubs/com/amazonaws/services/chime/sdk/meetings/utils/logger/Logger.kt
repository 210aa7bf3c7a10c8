// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): the logger types the app uses.
// Nothing logs through them on this host.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

interface Logger

class ConsoleLogger(level: LogLevel = LogLevel.WARN) : Logger
