package com.syrino.android.features.settings.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.SwitchConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel

/**
 * Rows of a purchases list: each purchase is a navigation row whose tap opens the plan info of
 * its bundle (SwitchConsumer 14). [items] is filled by the fragment as pages load.
 */
class SettingsPurchaseListItemAdapter(private val fragment: SettingsPurchasesListFragment) :
    RecyclerView.Adapter<SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder>() {

    val items: ArrayList<SettingsPurchase> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BodyAdapter.BodyViewHolder {
        val component = NavigationButtonComponent(NavigationButtonModel())
        return BodyAdapter.BodyViewHolder(component, component.createView(parent))
    }

    override fun onBindViewHolder(holder: BodyAdapter.BodyViewHolder, position: Int) {
        val purchase = items[position]
        val model = holder.component.model as NavigationButtonModel
        model.title = MNString.fromString(purchase.title)
        model.subtitle = MNString.fromString(purchase.subtitle)
        model.badge = if (purchase.isPastDue) BadgeModel.createSettingsPastDueBadge() else null
        model.onClickHandler = SwitchConsumer(holder, purchase, 14)
        model.markIdle()
        holder.component.renderAndPopulate()
    }

    /** The row part of the list. */
    object BodyAdapter {
        /** One purchase row, drawn by [component]. */
        class BodyViewHolder(val component: NavigationButtonComponent, view: android.view.View) : RecyclerView.ViewHolder(view)
    }
}
