package app.feedcallbacks

import com.syrino.android.app.callbacks.MNAction

/** Runs after edited content has been committed. */
fun interface CommitChangesCallback : MNAction
