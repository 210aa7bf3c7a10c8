// Stand-in for konfetti-core (a particle renderer that is not rebuilt here): where confetti starts.
package nl.dionsegijn.konfetti.core

sealed class Position {
    /** A point given as fractions (0..1) of the view's width and height. */
    data class Relative(val x: Double, val y: Double) : Position() {
        /** Anywhere on the line from this point to [value]. */
        fun between(value: Relative): Position = Between(this, value)
    }

    data class Between(val min: Position, val max: Position) : Position()
}
