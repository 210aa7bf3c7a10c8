/*
 * Shows the category step of network creation. onSetupComponents puts a header and a placeholder
 * in the body, adds the footer when the model has one, and starts loading categories, handing the
 * placeholder to the completion action. replaceBodyComponent swaps one body component for another
 * in the same place.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.DispatchAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalNetworkCategoryFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>() {
    /**
     * Created in onSetupComponents but not added to the body there; it is lateinit, so reading it
     * before onSetupComponents throws.
     */
    lateinit var categoryList: RecyclerComponent
        private set

    override fun onSetupViewModel() = ExternalNetworkCategoryFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("What is your network about?", "Pick the categories that fit.")
        categoryList = RecyclerComponent(RecyclerModel())
        val placeholder = PlaceholderComponent(BaseComponentModel(), 120, MNColor.semantic_placeholder)
        addBodyComponent(placeholder)
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
        // categoryList is already set at this point, which matters because loadCategories runs its
        // action synchronously, within this call, when the categories were loaded before.
        viewModel.loadCategories(DispatchAction(this, placeholder, 7))
    }

    /** Shows [replacement] where [current] was in the body. */
    fun replaceBodyComponent(current: BaseComponent<*, *>, replacement: BaseComponent<*, *>) {
        // The index is read before removal, because removing the component detaches its view. It
        // is −1 when the view was never created or has no ViewGroup parent. For example, a current
        // view that is its parent's second child gives 1.
        val index = if (current.isViewCreated) (current.rootView.parent as? android.view.ViewGroup)?.indexOfChild(current.rootView) ?: -1 else -1
        removeBodyComponent(current)
        addBodyComponent(index, replacement)
    }
}
