package app.navigation

import com.syrino.android.app.callbacks.MNAction

/** Opens an about screen once its space data is ready. */
fun interface AboutNavigationAction : MNAction
