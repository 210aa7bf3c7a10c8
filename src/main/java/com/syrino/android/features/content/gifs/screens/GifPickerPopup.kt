/*
 * Shows a dialog that lists GIF choices. Callers fill items, and onCreateView builds one
 * GifPickerItemComponent per model in a vertical list. Each item's click handler is replaced so
 * that a tap on any item dismisses the dialog.
 */
package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.dialogs.MBDialog

/** Picks one of the GIFs offered ([items]). */
class GifPickerPopup : MBDialog() {

    val items = ArrayList<GifPickerItemModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // The list is built only here, so models added to items after the view exists are not
            // shown.
            items.forEach { model ->
                model.onClickHandler = MNConsumer { dismissDialog() }
                addView(GifPickerItemComponent(model).createView(this))
            }
        }

    companion object {
        /**
         * The analytics context travels in the arguments bundle under the key analytics_context.
         */
        @JvmStatic
        fun create(analyticsContext: AnalyticsContext): GifPickerPopup =
            GifPickerPopup().apply { arguments = bundleOf("analytics_context" to analyticsContext) }
    }
}
