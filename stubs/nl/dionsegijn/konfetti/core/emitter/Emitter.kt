// Stand-in for konfetti-core (a particle renderer that is not rebuilt here): how long and how fast
// confetti is emitted.
package nl.dionsegijn.konfetti.core.emitter

import java.util.concurrent.TimeUnit

class Emitter(val duration: Long, val timeUnit: TimeUnit) {
    fun perSecond(amount: Int): EmitterConfig = EmitterConfig(timeUnit.toMillis(duration), amount)
}

/** Emits [amountPerSecond] pieces a second for [durationMillis] ms. */
data class EmitterConfig(val durationMillis: Long, val amountPerSecond: Int)
