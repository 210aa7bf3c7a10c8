package com.syrino.android.features.onboarding.external.screens.searchnetwork

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerModel

/** Searches the networks by name; choosing one makes it the network being joined. */
class ExternalNetworkSearchFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val networksLoader = ExternalNetworksLoader(handler)

    val searchSource: ExternalNetworksLoader
        get() = networksLoader

    val resultsModel = ResultsModel()

    val searchBarModel = SearchBarModel().apply {
        hintText = MNString.fromString("Search networks")
        onSearchTermChanged = MNConsumer<SearchBarModel> { DispatchAction(it, this@ExternalNetworkSearchFragmentModel, 17).run() }
    }

    class ResultsModel : RecyclerModel() {
        /** Shows the source again from its start, loading its first page. */
        fun notifyDataSetChanged() {
            adapter?.notifyDataSetChanged()
            (adapter as? ComponentAdapter)?.run { loading = false; loadNextPage() }
        }

        /** Also shows the source's rows again, as a blank term only clears it. */
        override fun markDirty() {
            adapter?.notifyDataSetChanged()
            super.markDirty()
        }
    }
}
