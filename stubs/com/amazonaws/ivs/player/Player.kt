// Stand-in for the IVS player SDK (a video engine that is not rebuilt here): no stream is decoded on this host.
package com.amazonaws.ivs.player

import android.net.Uri

open class Player {
    fun load(uri: Uri) {}
}
