package handlers

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.syrino.android.features.invite.screens.AmbassadorFragment

/** ButterKnife click binding of the ambassador screen: 0 copies the referral link, 1 shares it. */
class AmbassadorViewListener(@JvmField val target: AmbassadorFragment, @JvmField val index: Int) : DebouncingOnClickListener() {
    override fun doClick(view: View) {
        when (index) {
            0 -> target.copyToClipboard()
            else -> target.invite()
        }
    }
}
