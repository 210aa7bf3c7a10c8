// Stand-in for konfetti-core (a particle renderer that is not rebuilt here): the description of one burst
// or rain of confetti.
package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig

/** [angle] and [spread] in degrees; [colors] as 0xRRGGBB. */
data class Party(
    val speed: Float,
    val maxSpeed: Float,
    val damping: Float,
    val angle: Int,
    val spread: Int,
    val colors: List<Int>,
    val emitter: EmitterConfig,
    val position: Position,
)
