package holders

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import java.io.Serializable
import timber.log.Timber

/**
 * Plan choices on a discovery card: 2 the user kept the current plan, 3 a plan was selected and
 * the card is redrawn to show it.
 */
class HolderCallback(@JvmField val holder: DiscoveryCardAdapter.BundleViewHolder, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            2 -> Timber.d("Plan change cancelled")
            else -> holder.bindingAdapter?.notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
