package com.syrino.android.app.models.dimensions

import android.content.Context
import androidx.annotation.DimenRes
import java.io.Serializable

/** A size resolved to pixels against a [Context]. */
class MNDimen private constructor(@DimenRes private val resId: Int) : Serializable {

    /** The size in pixels. */
    fun get(context: Context): Int = context.resources.getDimensionPixelSize(resId)

    override fun equals(other: Any?): Boolean = other is MNDimen && resId == other.resId

    override fun hashCode(): Int = resId

    companion object {
        @JvmStatic
        fun fromDimensionRes(@DimenRes resId: Int): MNDimen = MNDimen(resId)
    }
}
