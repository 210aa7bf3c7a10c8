// Stand-in for konfetti-core (a particle renderer that is not rebuilt here): directions in degrees,
// clockwise from the right on screen.
package nl.dionsegijn.konfetti.core

object Angle {
    const val BOTTOM = 90
    const val ROUND = 360
}
