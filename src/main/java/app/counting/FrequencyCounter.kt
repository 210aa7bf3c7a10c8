package app.counting

/** How many times each key has been seen. */
class FrequencyCounter {
    @JvmField val counts: MutableMap<Any?, MutableCount> = LinkedHashMap()
}
