// Stand-in for konfetti (a particle renderer that is not rebuilt here; konfetti-core isn't served): the
// view that shows confetti. No particles are drawn.
package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.view.View
import nl.dionsegijn.konfetti.core.Party

class KonfettiView(context: Context) : View(context) {
    fun start(party: Party) {}
}
