package com.syrino.android.features.media.attachments.link.plan

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a plan link; a tap opens the link unless the model has a click handler. */
class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel) :
    BaseLinkAttachmentComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_plan_link_attachment

    override fun onLinkClick() = ActionDispatcher(this, 28).run()
}
