package com.syrino.android.ui.fragments

/** What shows an [MBFragment]: a dialog that holds it, or the activity's fragment stack. */
interface ContainerHost {
    /** Closes the host, and with it the fragment it shows. */
    fun dismissHost()
}
