package com.syrino.android.ui.components

import app.actions4.ActionDispatcher
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer

/**
 * HTML that is cut to the model's truncation height once laid out, with a fade image and a "more"
 * button under it, both hidden until the content turns out taller than the limit.
 */
open class TruncatableHtmlComposite(model: TruncatableHtmlModel) :
    BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {

    val htmlComponent = HtmlComponent(HtmlModel())
    val imageComponent = ImageComponent(ImageModel())
    val buttonComponent = ButtonComponent(ButtonModel())

    override fun onCreateComponents() {
        imageComponent.model.gone()
        buttonComponent.model.apply {
            setButtonText(model.moreButtonText)
            setOnClickHandler(SwitchedConsumer(this@TruncatableHtmlComposite, 16))
            gone()
        }
        addComponent(htmlComponent)
        addComponent(imageComponent)
        addComponent(buttonComponent)
    }

    override fun onPopulateView() {
        htmlComponent.model.textAsHtml = model.html
        rootView.post(ActionDispatcher(this, 10)::run)
    }
}
