package app.reporting

import com.syrino.android.app.callbacks.MNAction

/** Runs after a change has been committed and reported. */
fun interface CommitChangesCallback : MNAction
