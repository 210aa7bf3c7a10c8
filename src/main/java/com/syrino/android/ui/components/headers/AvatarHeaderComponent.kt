/*
 * Shows a header with a 48dp avatar beside the title and subtitle, rebuilt on each populate. A tap
 * goes to the model's handler, or to the base behaviour when none is set.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An avatar beside a title and subtitle (e.g. the author of a page). */
open class AvatarHeaderComponent(model: HeaderModel) : BaseComponent<AvatarHeaderComponent, HeaderModel>(model) {

    override fun getLayoutResource() = R.layout.component_avatar_header

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() = populateHeader(rootView as ViewGroup, model, 48)

    override fun onClick() {
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
