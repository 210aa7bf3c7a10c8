/*
 * Runs every page load of the inherited ComponentAdapter in the owner's lifecycleScope, so a load
 * still in flight is cancelled when that lifecycle is destroyed.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.data.contracts.IndexablePageableModel

/** A [ComponentAdapter] that loads in the lifecycle of the screen showing it. */
open class LegacyComponentAdapter(
    owner: LifecycleOwner,
    model: IndexablePageableModel<*>,
    context: Context,
) : ComponentAdapter(owner.lifecycleScope, model, context) {

    companion object {
        @JvmStatic
        fun create(owner: LifecycleOwner, model: IndexablePageableModel<*>, context: Context): LegacyComponentAdapter =
            LegacyComponentAdapter(owner, model, context)
    }
}
