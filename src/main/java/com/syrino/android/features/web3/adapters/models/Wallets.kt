/*
 * A pageable list of wallets that offers a next-page load strategy only while hasNext is true and
 * a loader was given. The strategy calls the loader with this list, or yields PageLoadResult.NoOp
 * when there is no loader.
 */
package com.syrino.android.features.web3.adapters.models

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.web3.models.json.Wallet

/** The member's wallets, loaded by [loader]; [setHasNext] tells whether another load is wanted. */
class Wallets(private val loader: (suspend (Wallets) -> PageLoadResult)? = null) : ListIndexablePageableModel<Wallet>() {
    private var next = true

    val hasNext: Boolean get() = next

    fun setHasNext(hasNext: Boolean) {
        next = hasNext
        // Only true calls strategy.clear(). False just stops nextPageLoadStrategy from returning
        // the strategy.
        if (hasNext) strategy.clear()
    }

    override val nextPageLoadStrategy: PageLoadStrategy?
        get() = if (hasNext && loader != null) strategy else null

    private val strategy = PageLoadStrategy { loader?.invoke(this) ?: PageLoadResult.NoOp }
}
