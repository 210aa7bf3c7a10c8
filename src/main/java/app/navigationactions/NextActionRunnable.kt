package app.navigationactions

import com.syrino.android.app.callbacks.MNAction

/** The next step of a navigation flow. */
fun interface NextActionRunnable : MNAction
