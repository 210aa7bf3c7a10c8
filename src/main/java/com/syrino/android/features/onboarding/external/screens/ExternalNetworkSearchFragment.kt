/*
 * Builds the network search screen: a search bar in the header and a recycler in the body. Both
 * are backed by the model's searchBarModel and resultsModel, and the results model is configured
 * before the recycler is built over it.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch3.LambdaDispatcher
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent

class ExternalNetworkSearchFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkSearchFragmentModel>() {

    override fun onSetupViewModel() = ExternalNetworkSearchFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Find your network")
        addHeaderComponent(SearchBarComponent(viewModel.searchBarModel))
        viewModel.resultsModel.apply {
            // Pull-to-refresh is off for the result list.
            swipeToRefreshEnabled = false
            // The adapter comes from invoking a LambdaDispatcher on this fragment and casting the
            // result; any other returned type throws ClassCastException during setup.
            adapter = LambdaDispatcher(this@ExternalNetworkSearchFragment, 28)() as LegacyComponentAdapter
        }
        addBodyComponent(RecyclerComponent(viewModel.resultsModel))
    }
}
