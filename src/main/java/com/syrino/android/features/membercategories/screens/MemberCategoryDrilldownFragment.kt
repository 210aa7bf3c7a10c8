/*
 * Sets the title from the current network's segment silo name. It then requests segments of the
 * network's primary custom field and adds one tappable text row per segment when the answer
 * arrives. Tapping a row posts that segment as the result under the request id found in the
 * arguments, then closes the screen. Only page 1 is requested, so at most PAGE_SIZE segments are
 * listed. Errors go to ResultConsumer(5).
 */
package com.syrino.android.features.membercategories.screens

import app.dispatch7.ResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Lists the member categories (segments of the primary custom field); the tapped one is the result. */
class MemberCategoryDrilldownFragment : FullComponentFragment() {
    private val titleModel by lazy { TitleModel.createFor(this) }

    override fun onSetupComponents() {
        titleModel.setTitle(Network.current().segmentSiloName.get(this))
        TitleComponent(titleModel).attachToFragment(this)
        // Page 1 with a page size of 100: a field with 130 segments lists only the first 100 here.
        NetworkPresenter.getCustomFieldSegments(
            this,
            Network.current().id,
            Network.current().getPrimaryCustomField().id,
            1,
            PAGE_SIZE,
            MNConsumer<ListData<GeneratedSegmentData>> { data -> data.items.map { Segment.from(it) }.forEach(::addSegment) },
            ResultConsumer(5),
        )
    }

    private fun addSegment(segment: Segment) {
        addBodyComponent(
            TextComponent.create(segment.title, TextStyle.TEXT_STYLE_BODY_REGULAR)
                .setOnClickListener(MNConsumer { pick(segment) })
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
    }

    private fun pick(segment: Segment) {
        // When the arguments hold no request id, no result is posted, but the screen still closes.
        arguments?.getString(FragmentNavigator.KEY_REQUEST_ID)?.let { postResult(it, segment) }
        closeView(this)
    }

    override fun isPopupNavigation() = true

    private companion object {
        const val PAGE_SIZE = 100
    }
}
