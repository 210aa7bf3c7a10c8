package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import app.callbacks2.MultiActionConsumer
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

/** The bundles a member can join, a card each; tapping a card picks its cheapest plan. */
class DiscoveryCardAdapter(private val bundles: List<BundleData>) : androidx.recyclerview.widget.RecyclerView.Adapter<DiscoveryCardAdapter.BundleViewHolder>() {

    override fun getItemCount(): Int = bundles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder =
        BundleViewHolder(BundleCardComponent(BundleCardModel()), parent)

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) = holder.bind(bundles[position])

    /** A bundle's card; a tap goes to [onButtonClickListener] (CallbackDispatcher 16). */
    class BundleViewHolder(component: BundleCardComponent, parent: ViewGroup) : ComponentViewHolder<BundleCardComponent>(component, parent) {
        private var bundle: BundleData = BundleData()

        fun bind(bundle: BundleData) {
            this.bundle = bundle
            component.model.populateFromBundle(bundle)
            component.callback = MNConsumer {
                val plan = bundle.plans.minByOrNull { plan -> plan.amount } ?: PlanData()
                CallbackDispatcher(this, bundle, 16, plan).accept(it)
            }
            component.renderAndPopulate()
        }

        /** The buy button of [bundle] with [plan] (MultiActionConsumer 14: asks first when another plan is chosen). */
        fun onButtonClickListener(bundle: BundleThinData, plan: PlanData) {
            MultiActionConsumer(plan, this, 14).accept(bundle as? BundleData ?: this.bundle)
        }

        /** Makes [bundle] with [plan] the user's choice, redraws the card (MultiActionConsumer 15), then runs [onDone]. */
        fun selectBundle(bundle: BundleData, plan: PlanData, onDone: MNAction) {
            ExternalOnboarding.userCredentials.bundle = bundle
            ExternalOnboarding.userCredentials.plan = plan
            MultiActionConsumer(this, bundle, 15).accept(null)
            onDone.run()
        }
    }
}
