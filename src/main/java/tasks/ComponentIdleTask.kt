package tasks

import app.dispatch3.DeferredFragmentAction
import app.gamification.composables.DeferredAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/**
 * [T] is the value type the caller expects the consumer to take.
 * [index] 4: the contact-email dropdown of account settings saves the chosen address; once saved,
 * DeferredFragmentAction 11 shows the email sent toast.
 * [index] 23: a parallel task that completes once the captured component is no longer busy.
 */
class ComponentIdleTask<T>(@JvmField val target: Any?, @JvmField val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (index) {
            4 -> {
                val email = value as String
                if (email != User.current().email) {
                    User.current().setContactEmail(email)
                    User.current().commitChanges(MBApplication.getMainActivity(), MNAction { DeferredFragmentAction(11)() }, null)
                }
            }
            else -> waitForIdle(target as BaseComponent<*, *>, value as MNAction)
        }
    }

    private fun waitForIdle(component: BaseComponent<*, *>, done: MNAction) {
        if (component.model.isBusy) {
            DeferredAction(POLL_MILLIS, MNAction { waitForIdle(component, done) })()
        } else {
            done.run()
        }
    }

    companion object {
        private const val POLL_MILLIS = 100L
    }
}
