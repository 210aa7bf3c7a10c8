package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import invite.handlers.InviteFragmentConsumer
import java.io.Serializable

/**
 * Receives the phone contacts read for the invite screen ([index] 26) and hands them, one per
 * phone number and sorted by name, to [consumer] on the UI thread, since the read runs in the
 * background.
 */
class ContactsConsumer(@JvmField val consumer: InviteFragmentConsumer, @JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(contacts: Any?) {
        AppUtil.runOnUiThread { DispatchConsumer(consumer, 26).accept(contacts) }
    }
}
