package com.syrino.android.presenters.threads

import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.app.callbacks.MNAction
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** Runs work off the main thread. */
object AsyncExecutor {

    /** An observable that runs [action] on the io scheduler and emits once it has returned. */
    @JvmStatic
    fun execute(action: MNAction): Observable<Any> =
        Observable.create(CompositeCallback(action, 0)).subscribeOn(Schedulers.io())
}
