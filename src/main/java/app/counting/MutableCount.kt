package app.counting

/** A counter that can be stored in a map and bumped in place. */
class MutableCount {
    @JvmField var value: Int = 0
}
