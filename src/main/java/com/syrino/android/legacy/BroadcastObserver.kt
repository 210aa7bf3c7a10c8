/*
 * Ties a local broadcast receiver to a fragment's lifecycle. Construction adds the observer to the
 * host's lifecycle; onStart registers the receiver for broadcastName and onStop unregisters it, so
 * broadcasts sent while the host is stopped are missed. Each intent's extras go to a
 * SwitchConsumer built on this observer.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks3.SwitchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

/**
 * Gives [consumer] the extras of every in-app broadcast named [broadcastName] while [host] is
 * started.
 */
class BroadcastObserver(
    val host: MBFragment,
    val broadcastName: String,
    val consumer: MNConsumer<in Bundle>,
) : DefaultLifecycleObserver {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An empty Bundle replaces missing extras, so null never reaches the consumer.
            SwitchConsumer(this@BroadcastObserver, 12).accept(intent.extras ?: Bundle())
        }
    }

    init {
        // If the host is already started, the lifecycle replays the missed onStart at once.
        host.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // requireContext throws when the host is not attached; the start/stop pairing keeps
        // registration balanced.
        LocalBroadcastManager.getInstance(host.requireContext()).registerReceiver(receiver, IntentFilter(broadcastName))
    }

    override fun onStop(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(host.requireContext()).unregisterReceiver(receiver)
    }
}
