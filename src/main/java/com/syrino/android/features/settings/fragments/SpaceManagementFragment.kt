/*
 * Builds a settings screen for one space, titled with its name: a notifications switch and a
 * delete button. The space comes from initialSpace when create set it on this instance, and
 * otherwise from ActionThunk 4. It is resolved lazily and then fixed for the instance. The switch
 * copies its toggled state into a local SwitchModel, which goes with this fragment to
 * MultiActionConsumer 3. The delete button goes to DispatchConsumer 6.
 */
package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import app.callbacks2.DispatchConsumer
import app.callbacks2.MultiActionConsumer
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchModel

/** Manages one space ("space" argument): its notifications, and deleting it. */
class SpaceManagementFragment : BaseSettingsFragment<SpaceManagementFragment>() {
    private var initialSpace: FlexSpace? = null
    /**
     * initialSpace is a plain field and is lost when the fragment is recreated from its arguments,
     * hence the fallback. It must be set before space is first read.
     */
    private val space: FlexSpace by lazy { initialSpace ?: ActionThunk(this, 4).invoke() as FlexSpace }

    fun getSpaceData(): FlexSpace = space

    fun currentSpace(): FlexSpace = space

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(space.name)
        // Starts toggled to match the switch, which always opens as on. The click handler updates
        // it before each MultiActionConsumer call, so the consumer sees the new state.
        val switchModel = SwitchModel().apply { isToggled = true }
        addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel().setTitle("Notifications").setToggled(true)
            .setOnClickHandler(MNConsumer { switchModel.isToggled = it.toggled; MultiActionConsumer(switchModel, this, 3).accept(null) })))
        addSpacer()
        val delete = LegacyButtonModel().setTitle(R.string.settings_space_data_manage_delete_switch_title)
        delete.setOnClickHandler { DispatchConsumer(this, 6).accept(it) }
        addBodyComponent(LegacyButtonComponent(delete).withDefaultHorizontalMargins())
    }

    companion object {
        @JvmStatic
        fun create(space: FlexSpace): SpaceManagementFragment =
            SpaceManagementFragment().apply {
                initialSpace = space
                arguments = bundleOf("space" to space)
            }
    }
}
