// Stand-in for the IVS player SDK (a video engine that is not rebuilt here): it records what it is told to
// play; no stream is decoded on this host.
package com.amazonaws.ivs.player

import android.net.Uri

open class Player {
    var source: Uri? = null
        private set

    fun load(uri: Uri) {
        source = uri
    }
}
