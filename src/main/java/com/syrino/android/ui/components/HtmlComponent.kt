package com.syrino.android.ui.components

/** A text view showing an [HtmlModel]'s HTML. */
open class HtmlComponent(model: HtmlModel) : TextComponent(model)
