package runnables

import com.syrino.android.features.settings.fragments.SettingsPlanFragment

/** [index] 10: after the plan screen was rebuilt for a new bundle, its plan tabs are set up again. */
class SetTabsRunnable(@JvmField val fragment: SettingsPlanFragment, @JvmField val index: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.setupTabs()
        }
    }
}
