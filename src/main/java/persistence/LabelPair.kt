package persistence

/** A stored label: its [name] and [value]. */
data class LabelPair(val name: String?, val value: String?)
