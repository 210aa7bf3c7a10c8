/*
 * Runs one of four dismiss reactions chosen by an integer kind: telling internal onboarding that
 * its container closed or that a plan purchase succeeded, refreshing visible screens with the
 * dismiss data, or, for any other kind, offering a payment coachmark when needed.
 */
package app.onboarding

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentUtils

class DialogDismissHandler(@JvmField val kind: Int) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        when (kind) {
            0 -> {
                InternalOnboarding.onContainerFragmentDismissed()
            }
            1 -> {
                InternalOnboarding.notifyPlanPurchasedSuccess()
            }
            2 -> {
                // The current non-dialog fragment and the main fragment are checked separately, so
                // both may receive the same possibly null data; the drawer refreshes only when a
                // non-dialog fragment exists.
                val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
                if (currentFragment != null) {
                    currentFragment.updateViewIfReady(data)
                    MBApplication.mainActivity.refreshDrawer()
                }
                if (FragmentNavigator.isMainFragmentShowing()) {
                    FragmentNavigator.mainFragment?.updateViewIfReady(data)
                }
            }
            else -> {
                PaymentUtils.showPaymentCoachmarkIfNeeded()
            }
        }
    }
}
