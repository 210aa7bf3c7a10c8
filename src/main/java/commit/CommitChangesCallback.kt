package commit

import com.syrino.android.app.callbacks.MNAction

/** Runs after changes have been committed. */
fun interface CommitChangesCallback : MNAction
