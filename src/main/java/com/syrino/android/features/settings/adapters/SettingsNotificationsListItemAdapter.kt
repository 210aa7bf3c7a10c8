package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.SwitchConsumer
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

/**
 * One switch per space notification setting; flipping it saves the setting (SwitchConsumer 13).
 * [items] is filled by the fragment as pages load.
 */
class SettingsNotificationsListItemAdapter : RecyclerView.Adapter<SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder>() {

    val items: ArrayList<NotificationSettingsData> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BodyAdapter.BodyViewHolder {
        val component = SettingsSwitchComponent(SettingsSwitchModel())
        return BodyAdapter.BodyViewHolder(component, component.createView(parent))
    }

    override fun onBindViewHolder(holder: BodyAdapter.BodyViewHolder, position: Int) {
        val settings = items[position]
        holder.component.model
            .setOnClickHandler(null)
            .setTitle(settings.label)
            .setToggled(settings.value)
            .setOnClickHandler(SwitchConsumer(settings, holder, 13))
        holder.component.renderAndPopulate()
    }

    /** The row part of the list. */
    object BodyAdapter {
        /** One setting row, drawn by [component]. */
        class BodyViewHolder(val component: SettingsSwitchComponent, view: View) : RecyclerView.ViewHolder(view)
    }
}
