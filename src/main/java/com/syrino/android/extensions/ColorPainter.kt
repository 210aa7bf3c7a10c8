package com.syrino.android.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.syrino.android.app.models.colors.MNColor

/** Tints views while keeping their drawables' shapes. */
object ColorPainter {

    /** Tints [view]'s background (its shape stays), or gives it a plain one when it has none. */
    @JvmStatic
    fun paintBackground(view: View, color: MNColor) = paintBackgroundInt(view, color.get(view.context))

    @JvmStatic
    fun paintBackground(view: View, @ColorRes colorRes: Int) =
        paintBackgroundInt(view, ContextCompat.getColor(view.context, colorRes))

    private fun paintBackgroundInt(view: View, @ColorInt color: Int) {
        val background = view.background
        if (background == null) {
            view.background = ColorDrawable(color)
        } else {
            val tinted = DrawableCompat.wrap(background.mutate())
            DrawableCompat.setTint(tinted, color)
            view.background = tinted
        }
    }

    /** Tints [view]'s image. */
    @JvmStatic
    fun paintColor(view: ImageView, color: MNColor) {
        view.imageTintList = ColorStateList.valueOf(color.get(view.context))
    }

    /** Tints [view]'s image with a colour resource. */
    @JvmStatic
    fun paintDrawable(view: ImageView, @ColorRes colorRes: Int) {
        view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
    }
}
