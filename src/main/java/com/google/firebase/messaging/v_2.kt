package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** A request to handle [a] in the app's messaging service; [b] completes once it is handled or given up. */
class v_2(@JvmField val a: Intent) {
    @JvmField
    val b: TaskCompletionSource<Void?> = TaskCompletionSource()
}
