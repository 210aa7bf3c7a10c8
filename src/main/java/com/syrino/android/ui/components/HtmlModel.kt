package com.syrino.android.ui.components

/** Rich text given as HTML; links in it can be tapped. */
open class HtmlModel : TextModel()
