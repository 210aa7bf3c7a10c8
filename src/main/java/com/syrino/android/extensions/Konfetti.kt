/*
 * Starts one confetti party on a KonfettiView, falling from the top edge.
 */
package com.syrino.android.extensions

import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Angle
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView

/** Lets confetti rain from the whole top edge for a few seconds. */
fun KonfettiView.startRainParty() {
    // Speeds range from 0 to 15, spread all round; 100 pieces a second for 5 seconds makes about
    // 500, each starting between the top-left and top-right corners.
    start(
        Party(
            speed = 0f,
            maxSpeed = 15f,
            damping = 0.9f,
            angle = Angle.BOTTOM,
            spread = Angle.ROUND,
            colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
            emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100),
            position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
        )
    )
}
