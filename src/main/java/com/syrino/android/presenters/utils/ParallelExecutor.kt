package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Runs a group of tasks at the same time and calls back once every one of them has reported that it
 * is done.
 */
class ParallelExecutor {

    /**
     * One task: [work] gets the action to run when it has finished. It runs on a background thread
     * when [runInBackground], else on the main thread.
     */
    class ParallelTask(val name: String, val runInBackground: Boolean, val work: MNConsumer<in MNAction>)

    private val tasks = ArrayList<ParallelTask>()

    fun addTask(task: ParallelTask) {
        tasks.add(task)
    }

    /** Starts every added task; [onComplete] runs on the main thread after the last one is done. */
    fun execute(onComplete: MNAction) {
        val pending = ArrayList(tasks)
        tasks.clear()
        if (pending.isEmpty()) {
            AppUtil.runOnUiThread { onComplete.run() }
            return
        }
        var remaining = pending.size
        for (task in pending) {
            val done = MNAction {
                AppUtil.runOnUiThread {
                    Timber.d("Parallel task done: %s", task.name)
                    remaining--
                    if (remaining == 0) onComplete.run()
                }
            }
            val start = Runnable { task.work.accept(done) }
            if (task.runInBackground) background.execute(start) else AppUtil.runOnUiThread(start)
        }
    }

    private companion object {
        val background = Executors.newCachedThreadPool()
    }
}
