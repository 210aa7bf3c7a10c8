package com.syrino.android.features.media.attachments.link.collection

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The card of a link to a collection; a tap opens the collection unless the model has a click handler. */
class CollectionLinkAttachmentComponent(model: CollectionLinkAttachmentModel) :
    BaseLinkAttachmentComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_collection_link_attachment

    override fun onLinkClick() = ActionDispatcher(this, 13).run()
}
