package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** A request to handle [intent] in the app's messaging service; [completion] completes once it is handled or given up. */
class BindRequest(@JvmField val intent: Intent) {
    @JvmField
    val completion: TaskCompletionSource<Void?> = TaskCompletionSource()
}
