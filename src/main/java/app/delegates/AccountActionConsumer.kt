/*
 * Reacts to a button model by starting an account action picked by kind: 0 deletes the account in
 * the current network, and any other value signs out. Either way the button is marked busy first,
 * and a BusyResetErrorCallback is built on the same model.
 */
package app.delegates

import app.dispatch2.DispatchAction
import app.buttons.BusyResetErrorCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class AccountActionConsumer(val handler: SubscriptionHandler, val kind: Int): MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        val m = t as ButtonModel
        when (kind) {
            // Inside apply, plain this is the ButtonModel, so the handler has to be reached
            // through the qualified this.
            0 -> m.apply { markBusy(true); NetworkPresenter.deleteAccount(this@AccountActionConsumer.handler, Network.current().id, DispatchAction(this@AccountActionConsumer.handler, this, 6), BusyResetErrorCallback(this, 1)) }
            else -> m.apply { markBusy(); App.signOut(this@AccountActionConsumer.handler, BusyResetErrorCallback(this, 11)) }
        }
    }
}
