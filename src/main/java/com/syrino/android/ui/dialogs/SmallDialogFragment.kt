package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.MBFragment

/** A screen that opens as a popup, closed through its [containerHost]. */
abstract class SmallDialogFragment : MBFragment() {

    override fun isPopupNavigation(): Boolean = true
}
