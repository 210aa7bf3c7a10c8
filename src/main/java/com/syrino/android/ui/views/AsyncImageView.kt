package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.extensions.load

/** An image view that loads its picture from a URL, showing a placeholder color meanwhile. */
open class AsyncImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun load(url: String?, @ColorRes placeholderColorRes: Int) {
        load(url, placeholderColorRes, false, null)
    }
}
