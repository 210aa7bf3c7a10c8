package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import java.io.Serializable

/** [index] 1: the onboarding of a plan started from the plan settings ended; the screen reloads. */
class PlanLaunchCallback(@JvmField val fragment: Any?, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        (fragment as SettingsPlanFragment).let { if (it.isAdded) it.reloadComponents() }
    }
}
