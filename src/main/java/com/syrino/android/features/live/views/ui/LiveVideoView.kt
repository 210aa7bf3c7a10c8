package com.syrino.android.features.live.views.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Player
import com.facebook.login.widget.ActionRunnable

/** Plays a live space's stream from [mediaUri] with an IVS [player]. */
open class LiveVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaUri: Uri? = null
    var player: Player? = null
        private set
    var isMuted = false
        private set

    /** Creates the player and loads [uri] once the view is laid out. */
    fun initializePlayer(uri: Uri) {
        mediaUri = uri
        if (player == null) player = Player()
        post(ActionRunnable(this, 17))
    }

    fun setMute(mute: Boolean) {
        isMuted = mute
    }
}
