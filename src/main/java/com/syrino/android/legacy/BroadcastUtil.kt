/*
 * Sends an in-app broadcast through LocalBroadcastManager, so only receivers registered in this
 * process hear it.
 */
package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrino.android.contexts.MBApplication

/** In-app broadcasts, received by [BroadcastObserver]s. */
object BroadcastUtil {

    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(name: String, extras: Bundle? = null) {
        val intent = Intent(name)
        // Null extras leave the intent with none; BroadcastObserver then passes an empty Bundle.
        extras?.let { intent.putExtras(it) }
        LocalBroadcastManager.getInstance(MBApplication.context).sendBroadcast(intent)
    }
}
