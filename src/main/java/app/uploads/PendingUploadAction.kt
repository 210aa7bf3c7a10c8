package app.uploads

import com.syrino.android.app.callbacks.MNAction

/** Starts an upload that was waiting for its asset. */
fun interface PendingUploadAction : MNAction
