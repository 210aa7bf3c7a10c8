package runnables

import com.syrino.android.app.callbacks.MNAction

/** Work to run once the user's data has been received. */
fun interface RunnableAction : MNAction
