package app.callbacks5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable
import timber.log.Timber

/**
 * Follow-ups that capture nothing: 0 records that the greeting popup's link was opened, 4 notes a
 * space shown after a successful payment.
 */
class DefaultSpaceCallback(@JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        when (index) {
            0 -> User.current().markGreetingOpened()
            else -> Timber.d("Opened space after payment")
        }
    }
}
