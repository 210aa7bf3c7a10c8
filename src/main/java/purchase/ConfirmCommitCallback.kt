package purchase

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.web3.components.ConfirmWalletModel
import holders.HolderCallback
import java.io.Serializable

/**
 * Going ahead with a purchase, picked by [index]:
 * 10 the user confirmed a plan change on a discovery card ([first] holder, [second] bundle,
 * [third] plan), which selects the plan;
 * 11 and 12 a wallet purchase succeeded ([first] the follow-up action, [second] the busy model).
 */
class ConfirmCommitCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val index: Int,
    @JvmField val third: Any?,
) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        when (index) {
            10 -> {
                val holder = first as DiscoveryCardAdapter.BundleViewHolder
                holder.selectBundle(second as BundleData, third as PlanData, HolderCallback(holder, 3))
            }
            else -> {
                (second as ConfirmWalletModel).markIdle()
                (first as MNAction).run()
            }
        }
    }
}
