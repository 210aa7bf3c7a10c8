package realtime

/** A realtime message as received: its event [name] and raw [value]. */
data class RealtimeMessage(val name: String, val value: String)
