/*
 * Shows two checkboxes bound to the broadcast's shouldRecord and shouldNotifyMembers flags; each
 * toggle writes straight into the LiveBroadcast, which is obtained lazily on first use and so
 * shared by both boxes.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.callbacks3.IndexedFunction0
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The settings of a broadcast about to start: record it, and notify the members. */
class LiveBroadcastSettingsFragment : FullComponentFragment() {

    val liveBroadcast: LiveBroadcast by lazy { IndexedFunction0(this, 25).invoke() as LiveBroadcast }

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle("Broadcast settings")).attachToFragment(this)
        addBodyComponent(
            switch("Record the broadcast", liveBroadcast.shouldRecord) { liveBroadcast.shouldRecord = it },
            switch("Notify members", liveBroadcast.shouldNotifyMembers) { liveBroadcast.shouldNotifyMembers = it },
        )
    }

    /**
     * Builds a checkbox preset with toggleChecked from the current flag, whose listener reports
     * the box's new checked state to onChange.
     */
    private fun switch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) = CheckBoxComponent(CheckBoxModel().apply {
        setText(label)
        toggleChecked(checked)
        setOnCheckChangedListener { box: CheckBoxModel -> onChange(box.isChecked) }
    })

    companion object {
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast): LiveBroadcastSettingsFragment = LiveBroadcastSettingsFragment().apply {
            // The broadcast is stored under the key live_broadcast, while the property above
            // obtains it through IndexedFunction0 rather than by reading this key.
            arguments = Bundle().apply { putSerializable("live_broadcast", liveBroadcast) }
        }
    }
}
