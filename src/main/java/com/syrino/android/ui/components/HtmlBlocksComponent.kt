package com.syrino.android.ui.components

import com.syrino.android.data.constants.TextStyle
import org.jsoup.nodes.Element

/** Rich content laid out as blocks: paragraphs of HTML text and pictures, in order. */
open class HtmlBlocksComponent(model: ContainerModel = ContainerModel()) :
    AbstractContainerComponent<HtmlBlocksComponent, ContainerModel>(model) {

    fun addHtmlTextBlock(html: String, style: TextStyle): HtmlBlocksComponent {
        val block = HtmlComponent(HtmlModel().apply {
            setTextAsHtml(html)
            setStyle(style)
        })
        return addChild(block)
    }

    /** A picture from an `img` element (or the first one inside [element]). */
    fun addImageBlock(element: Element): HtmlBlocksComponent {
        val image = if (element.tagName() == "img") element else element.selectFirst("img")
        val source = image?.absUrl("src")?.ifEmpty { image.attr("src") }.orEmpty()
        if (source.isEmpty()) return this
        val width = image?.attr("width")?.toFloatOrNull() ?: 0f
        val height = image?.attr("height")?.toFloatOrNull() ?: 0f
        return addChild(ImageComponent(ImageModel().apply {
            imageUrl = source
            if (width > 0f && height > 0f) aspectRatio = width / height
        }))
    }
}
