/*
 * Shows a header's title and subtitle with no avatar, since the avatar size passed is 0. A tap
 * goes to the model's handler, or to the base behaviour when none is set.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A content's title and subtitle, at the top of its page. */
open class DynamicTitleHeaderComponent(model: HeaderModel) : BaseComponent<DynamicTitleHeaderComponent, HeaderModel>(model) {

    override fun getLayoutResource() = R.layout.component_dynamic_title_header

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() = populateHeader(rootView as ViewGroup, model, 0)

    override fun onClick() {
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
